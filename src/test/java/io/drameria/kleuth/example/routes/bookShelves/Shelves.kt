/*
 * Keeps shelves in memory, shared with other routes, and maps its functions by name or annotation.
 */
package io.drameria.kleuth.example.routes.bookShelves

import io.drameria.kleuth.annotations.Route
import io.drameria.kleuth.annotations.request.Get
import io.drameria.kleuth.annotations.request.Put
import org.springframework.http.HttpStatus
import org.springframework.http.MediaType
import org.springframework.web.bind.annotation.PathVariable
import org.springframework.web.bind.annotation.RequestBody
import org.springframework.web.server.ResponseStatusException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

data class Shelf(val name: String, val books: List<String>)

/**
 * /book-shelves and /book-shelves/{shelfId}
 */
@Route
class Shelves {
    private val lastId = AtomicInteger()
    val all = ConcurrentHashMap<Int, Shelf>()

    /**
     * The name shelf names no request method, so this function is not mapped; a missing id gives
     * 404.
     */
    fun shelf(shelfId: Int) = all[shelfId] ?: throw ResponseStatusException(HttpStatus.NOT_FOUND)

    fun get() = all

    /**
     * Ids start at 1 and are never reused.
     */
    fun post(@RequestBody shelf: Shelf) = lastId.incrementAndGet().also { all[it] = shelf }

    @Get
    fun byId(@PathVariable shelfId: Int) = shelf(shelfId)

    @Put(consumes = MediaType.TEXT_PLAIN_VALUE)
    fun rename(@PathVariable shelfId: Int, @RequestBody name: String) =
        shelf(shelfId).copy(name = name).also { all[shelfId] = it }

    /**
     * The Handler suffix maps this to DELETE. When remove finds nothing, shelf throws 404.
     */
    fun deleteHandler(@PathVariable shelfId: Int) = all.remove(shelfId) ?: shelf(shelfId)
}
