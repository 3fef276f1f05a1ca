/*
 * Declares TypeRef06, a final subclass of s_2 over kotlin.Any with no body.
 */
package app.di

import org.kodein.type.s_2

class TypeRef06 : s_2<kotlin.Any>()
