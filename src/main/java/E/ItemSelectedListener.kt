package E

typealias ItemSelectedListener = adapters.ListenerAdapter
