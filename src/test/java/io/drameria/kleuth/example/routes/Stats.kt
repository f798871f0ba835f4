/*
 * Serves GET at its @Route path and counts the shelves and their books held in Shelves.
 */
package io.drameria.kleuth.example.routes

import io.drameria.kleuth.annotations.Route
import io.drameria.kleuth.example.routes.bookShelves.Shelves

@Route(path = "/stats/all")
class Stats(private val shelves: Shelves) {
    fun get() = mapOf("shelves" to shelves.all.size, "books" to shelves.all.values.sumOf { it.books.size })
}
