package app.di2

import service.ServiceApi

import org.kodein.type.s_2

// Type token capturing ServiceApi as its generic argument
class ServiceTypeToken : s_2<ServiceApi> {
    constructor() : super()

    /**
     * The Int argument is ignored; both constructors capture the same type.
     */
    constructor(i: Int) : super()
}
