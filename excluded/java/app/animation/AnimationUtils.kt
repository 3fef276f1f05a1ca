/*
 * Maps animation property names to numeric type ids, then maps those ids to value-type and
 * view-property names. Small helpers for Compose groups, string building and state names sit
 * alongside. Ids flow from propertyTypeOf into valueTypeName and viewPropertyName: "translateY"
 * gives 3, which yields "float" and "translationY". The Compose helpers act on whatever group the
 * caller's composer has open, so call order matters, and most string helpers mutate a
 * StringBuilder the caller owns.
 */
@file:JvmName("AnimationUtils")

package app.animation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller
import androidx.compose.ui.res.StringResources_androidKt
import coroutines.CoroutineScopeProvider
import functions.MultiArgFunction
import kotlin.jvm.internal.K_2
import kotlin.jvm.internal.p_2

/**
 * Maps an animation property name to its property type id; unknown names map to 2.
 */
fun propertyTypeOf(name: String): Int {
    // A name not listed, such as "translateX", falls back to 2, which viewPropertyName reads as
    // "translationX"; "translate" gives 1, a point-valued id.
    return when (name) {
        "translateY" -> 3
        "opacity" -> 10
        "ripple" -> 13
        "scaleX" -> 8
        "scaleY" -> 9
        "scale" -> 7
        "translate" -> 1
        "backgroundColor" -> 11
        "borderRadius" -> 12
        "rotateX" -> 4
        "rotateY" -> 5
        "rotateZ" -> 6
        else -> 2
    }
}

/**
 * Returns false for states 1 and 2, true for states 3 and 4, and throws for any other value.
 */
fun isTransitionalState(state: Int): Boolean {
    if (state != 1 && state != 2) {
        if (state != 3) {
            if (state != 4) {
                throw NullPointerException()
            }
            return true
        }
        return true
    }
    return false
}

/**
 * Name of the value type animated by the given property type id.
 */
fun valueTypeName(type: Int): String {
    // Ids 1 and 7 animate a point, 11 an int and every other id in 1..14 a float; ids outside
    // 1..14 throw NullPointerException.
    return when (type) {
        1 -> "point"
        2, 3, 4, 5, 6 -> "float"
        7 -> "point"
        8, 9, 10 -> "float"
        11 -> "int"
        12, 13, 14 -> "float"
        else -> throw NullPointerException()
    }
}

/**
 * View property name animated by the given property type id.
 */
fun viewPropertyName(type: Int): String {
    // Accepts the same 1..14 range as valueTypeName; 6, produced by "rotateZ", becomes "rotation".
    return when (type) {
        1 -> "translation"
        2 -> "translationX"
        3 -> "translationY"
        4 -> "rotationX"
        5 -> "rotationY"
        6 -> "rotation"
        7 -> "scale"
        8 -> "scaleX"
        9 -> "scaleY"
        10 -> "alpha"
        11 -> "backgroundColor"
        12 -> "borderRadius"
        13 -> "ripple"
        14 -> "shine"
        else -> throw NullPointerException()
    }
}

/**
 * Shifts [value] by [minIn], multiplies by [scale] and adds [minOut].
 */
fun mapRange(value: Float, minIn: Float, scale: Float, minOut: Float): Float {
    // With value 5, minIn 2, scale 3 and minOut 1 the result is (5 - 2) * 3 + 1 = 10; a zero scale
    // sends every input to minOut.
    return (value - minIn) * scale + minOut
}

fun rememberCoroutineScopeCanceller(
    scope: CoroutineScopeProvider,
    composer: Composer
): CompositionScopedCoroutineScopeCanceller {
    // The canceller is written into the composer's current remembered slot, so a later
    // rememberedValue read at that slot returns this same instance.
    val canceller = CompositionScopedCoroutineScopeCanceller(scope)
    composer.updateRememberedValue(canceller)
    return canceller
}

/**
 * Returns the element [offset] positions from the end of [list].
 */
fun getFromEnd(offset: Int, list: List<*>): Any? {
    // An offset of 1 returns the last element; an offset of 0 or one above the list size falls
    // outside the list and throws IndexOutOfBoundsException.
    return list[list.size - offset]
}

/**
 * Closes the current replace group, opens a new one with [key] and returns its remembered value.
 */
fun restartReplaceGroup(composer: Composer, key: Int): Any? {
    // The end must come before the start to keep groups balanced, so the caller must already have
    // a replace group open; the remembered value is then read inside the new group.
    composer.endReplaceGroup()
    composer.startReplaceGroup(key)
    return composer.rememberedValue()
}

fun appendCharToString(c: Char, expression: String, builder: StringBuilder): String {
    // The caller's builder keeps c after return; the built string and expression go to p_2.f
    // before the string is returned.
    builder.append(c)
    val result = builder.toString()
    p_2.f(result, expression)
    return result
}

fun concatInt(value: Int, prefix: String): String {
    return StringBuilder(prefix).append(value).toString()
}

fun appendLongWithSuffix(value: Long, suffix: String, builder: StringBuilder): String {
    builder.append(value)
    builder.append(suffix)
    return builder.toString()
}

fun stringResourceInGroup(
    composer: Composer,
    key: Int,
    id: Int,
    resourceComposer: Composer,
    changed: Int
): String {
    // The lookup sits in its own replace group keyed by key on composer, while the resource is
    // read through resourceComposer with the caller's changed flags; start, lookup and end must
    // stay in this order.
    composer.startReplaceGroup(key)
    val text = StringResources_androidKt.stringResource(id, resourceComposer, changed)
    composer.endReplaceGroup()
    return text
}

fun joinStrings(first: String, second: String): String {
    return StringBuilder(first).append(second).toString()
}

fun joinThreeStrings(first: String, second: String, third: String): String {
    return StringBuilder(first).append(second).append(third).toString()
}

fun appendTwoToString(first: String, builder: StringBuilder, second: String): String {
    builder.append(first)
    builder.append(second)
    return builder.toString()
}

fun appendIntAndChar(builder: StringBuilder, value: Int, c: Char): String {
    builder.append(value)
    builder.append(c)
    return builder.toString()
}

fun appendIntAndString(builder: StringBuilder, value: Int, suffix: String): String {
    builder.append(value)
    builder.append(suffix)
    return builder.toString()
}

fun appendKotlinClass(reflection: K_2, type: Class<*>, builder: StringBuilder): String {
    builder.append(reflection.b(type))
    return builder.toString()
}

fun builderWithInt(value: Int, prefix: String, suffix: String): StringBuilder {
    // Returns the builder rather than a string so the caller can keep appending; prefix "n=",
    // value 4 and suffix ";" give "n=4;".
    return StringBuilder(prefix).append(value).append(suffix)
}

/**
 * Checks [sequence] and [function] for null, then starts a builder with [text].
 */
fun newBuilderAfterFunctionCheck(
    sequence: CharSequence?,
    sequenceName: String,
    function: MultiArgFunction?,
    functionName: String,
    text: CharSequence?
): StringBuilder {
    // Both checks run before any builder exists; a null text then appends the four characters
    // "null", as StringBuilder does for a null CharSequence.
    p_2.g(sequence, sequenceName)
    p_2.g(function, functionName)
    return StringBuilder().append(text)
}

/**
 * Checks [first] and [second] for null, then starts a builder with [text].
 */
fun newBuilderAfterSequenceCheck(
    first: CharSequence?,
    firstName: String,
    second: CharSequence?,
    secondName: String,
    text: CharSequence?
): StringBuilder {
    p_2.g(first, firstName)
    p_2.g(second, secondName)
    return StringBuilder().append(text)
}

fun builderOfTwo(first: String, second: String): StringBuilder {
    return StringBuilder().append(first).append(second)
}

fun builderOfThree(first: String, second: String, third: String): StringBuilder {
    return StringBuilder(first).append(second).append(third)
}

fun invokeWithSum(first: Int, second: Int, callback: (Int) -> Unit) {
    // The sum is plain Int addition, so Int.MAX_VALUE plus 1 reaches the callback as
    // Int.MIN_VALUE.
    callback.invoke(first + second)
}

/**
 * Name of a JSON reader token id.
 */
fun jsonTokenName(token: Int): String {
    // Ids outside 1..10 return the four-letter text "null", not a null reference.
    return when (token) {
        1 -> "BEGIN_ARRAY"
        2 -> "END_ARRAY"
        3 -> "BEGIN_OBJECT"
        4 -> "END_OBJECT"
        5 -> "NAME"
        6 -> "STRING"
        7 -> "NUMBER"
        8 -> "BOOLEAN"
        9 -> "NULL"
        10 -> "END_DOCUMENT"
        else -> "null"
    }
}

fun stateName(state: Int): String {
    // States 1 to 4 give IDLE, RUNNING, INITIALIZING and FINISHING; any other value returns the
    // text "null".
    if (state != 1) {
        if (state != 2) {
            if (state != 3) {
                if (state != 4) {
                    return "null"
                }
                return "FINISHING"
            }
            return "INITIALIZING"
        }
        return "RUNNING"
    }
    return "IDLE"
}
