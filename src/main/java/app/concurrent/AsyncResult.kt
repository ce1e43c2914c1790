package app.concurrent

typealias AsyncResult<T> = java.util.concurrent.Future<T>
