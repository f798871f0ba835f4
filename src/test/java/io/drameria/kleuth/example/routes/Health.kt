package io.drameria.kleuth.example.routes

import io.drameria.kleuth.annotations.Route

/**
 * In the root package itself: GET /
 */
@Route
class Health {
    fun get() = mapOf("status" to "up")
}
