package app.db

/** A function handed on unchanged (ObserverAdapter wraps it as an Observer for its cases other than 0). */
class FunctionWrapper(private val function: (Any?) -> Any) : (Any?) -> Any by function
