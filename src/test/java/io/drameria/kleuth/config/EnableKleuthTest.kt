/*
 * Starts only the example routes, with kleuth auto-configuration excluded, to check that
 * @EnableKleuth alone maps them.
 */
package io.drameria.kleuth.config

import org.junit.jupiter.api.Test
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.boot.autoconfigure.EnableAutoConfiguration
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc
import org.springframework.boot.test.context.SpringBootTest
import org.springframework.context.annotation.ComponentScan
import org.springframework.context.annotation.Configuration
import org.springframework.test.web.servlet.MockMvc
import org.springframework.test.web.servlet.get

@SpringBootTest(classes = [EnableKleuthTest.Application::class])
@AutoConfigureMockMvc
class EnableKleuthTest(@Autowired private val mvc: MockMvc) {

    @Configuration
    @EnableAutoConfiguration(exclude = [KleuthAutoConfiguration::class])
    @EnableKleuth
    @ComponentScan("io.drameria.kleuth.example.routes")
    class Application

    @Test
    fun `EnableKleuth maps routes without auto-configuration`() {
        // A 200 shows that the routes were registered.
        mvc.get("/book-shelves").andExpect { status { isOk() } }
    }
}
