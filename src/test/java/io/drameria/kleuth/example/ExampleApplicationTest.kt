/*
 * Drives the example routes over MockMvc and checks that methods are chosen by function name,
 * handler class and annotation. It also checks path variables, the root path, a @Route path
 * override and a class outside the root package.
 */
package io.drameria.kleuth.example

import org.junit.jupiter.api.Test
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc
import org.springframework.boot.test.context.SpringBootTest
import org.springframework.http.MediaType
import org.springframework.test.web.servlet.MockMvc
import org.springframework.test.web.servlet.delete
import org.springframework.test.web.servlet.get
import org.springframework.test.web.servlet.post
import org.springframework.test.web.servlet.put

@SpringBootTest
@AutoConfigureMockMvc
class ExampleApplicationTest(@Autowired private val mvc: MockMvc) {

    @Test
    fun `request functions are mapped by name, handler class and annotation, with path variables`() {
        // The POST body is the new shelf id, which the later requests build their paths from.
        val id = mvc.post("/book-shelves") {
            contentType = MediaType.APPLICATION_JSON
            content = """{"name":"Novels","books":["Emma","Ulysses"]}"""
        }.andExpect { status { isOk() } }.andReturn().response.contentAsString

        // GET /book-shelves returns the whole map, keyed by id.
        mvc.get("/book-shelves").andExpect { jsonPath("$.$id.name") { value("Novels") } }
        mvc.get("/book-shelves/$id").andExpect { jsonPath("$.books[0]") { value("Emma") } }
        mvc.put("/book-shelves/$id") { contentType = MediaType.TEXT_PLAIN; content = "Classics" }
            .andExpect { jsonPath("$.name") { value("Classics") } }
        // rename consumes only text/plain, so JSON gets 415.
        mvc.put("/book-shelves/$id") { contentType = MediaType.APPLICATION_JSON; content = "\"Classics\"" }
            .andExpect { status { isUnsupportedMediaType() } }
        // Index 1 of ["Emma","Ulysses"] is Ulysses.
        mvc.get("/book-shelves/$id/books/1").andExpect { jsonPath("$.title") { value("Ulysses") } }
        mvc.delete("/book-shelves/$id").andExpect { status { isOk() } }
        // After the delete, byId throws NOT_FOUND.
        mvc.get("/book-shelves/$id").andExpect { status { isNotFound() } }
    }

    @Test
    fun `the root package is served at slash, a Route path replaces the package and classes outside the root are not served`() {
        mvc.get("/").andExpect { jsonPath("$.status") { value("up") } }
        mvc.get("/stats/all").andExpect { jsonPath("$.shelves") { isNumber() } }
        // The application's own package lies outside the root, so it is not served.
        mvc.get("/io/drameria/kleuth/example").andExpect { status { isNotFound() } }
    }
}
