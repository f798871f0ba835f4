package io.drameria.kleuth.example

import io.drameria.kleuth.annotations.Route
import org.springframework.boot.autoconfigure.SpringBootApplication
import org.springframework.boot.runApplication

/**
 * An application with kleuth on its class path: its routes live in io.drameria.kleuth.example.routes
 * (kleuth.core.path-to-root in application.properties).
 */
@SpringBootApplication
class ExampleApplication

fun main(args: Array<String>) {
    runApplication<ExampleApplication>(*args)
}

/**
 * Outside kleuth.core.path-to-root, so not served.
 */
@Route
class Internal {
    fun get() = "internal"
}
