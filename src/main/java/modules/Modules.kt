package modules

/** Module instances the singleton component keeps (SingletonComponentManager passes them to AppModule). */
class ServiceModule

class ClockProvider
