/*
 * A handler function takes GET from the class name Get.
 */
package io.drameria.kleuth.example.routes.bookShelves.books

import io.drameria.kleuth.annotations.Route
import io.drameria.kleuth.example.routes.bookShelves.Shelves
import org.springframework.web.bind.annotation.PathVariable

/**
 * GET /book-shelves/{shelfId}/books/{bookId}, with shelfId from the parent route.
 */
@Route
class Get(private val shelves: Shelves) {
    /**
     * An index past the end gives a null title, not an error.
     */
    fun handler(@PathVariable shelfId: Int, @PathVariable("bookId") id: Int) =
        mapOf("title" to shelves.shelf(shelfId).books.getOrNull(id))
}
