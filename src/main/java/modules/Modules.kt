/*
 * Module classes with no members, only carried to the singleton component.
 */
package modules

/** Module instances the singleton component keeps (SingletonComponentManager passes them to AppSingletonComponent). */
class ServiceModule

class ClockProvider
