/*
 * Starts web contexts with Web MVC and kleuth auto-configuration and checks what RouteMapper does:
 * failing on an unmappable handler, making one RouteMapper and registering distinct @Route paths.
 */
package io.drameria.kleuth.mapper

import io.drameria.kleuth.annotations.Route
import io.drameria.kleuth.config.EnableKleuth
import io.drameria.kleuth.config.KleuthAutoConfiguration
import org.assertj.core.api.Assertions.assertThat
import org.junit.jupiter.api.Test
import org.springframework.boot.autoconfigure.AutoConfigurations
import org.springframework.boot.autoconfigure.web.servlet.WebMvcAutoConfiguration
import org.springframework.boot.test.context.runner.WebApplicationContextRunner
import org.springframework.web.bind.annotation.PathVariable
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping

class RouteMapperTest {
    private val runner = WebApplicationContextRunner().withConfiguration(
        AutoConfigurations.of(WebMvcAutoConfiguration::class.java, KleuthAutoConfiguration::class.java)
    )

    /**
     * Books names no request method, so its handler function must make the start fail.
     */
    @Route
    class Books {
        fun handler() = "books"
    }

    @EnableKleuth
    class Both

    @Route(path = "/shelves")
    class Shelves {
        fun get(@PathVariable id: Int) = id
    }

    /**
     * Its path begins with /shelves, so the test checks that the cache does not reuse that prefix
     * for it.
     */
    @Route(path = "/shelves-archive")
    class ShelvesArchive {
        fun get(@PathVariable id: Int) = id
    }

    @Test
    fun `a handler in a class whose name names no method stops the start`() {
        runner.withBean(Books::class.java).run {
            assertThat(it.startupFailure).hasStackTraceContaining(Books::class.qualifiedName)
        }
    }

    @Test
    fun `EnableKleuth beside auto-configuration makes one RouteMapper`() {
        runner.withUserConfiguration(Both::class.java).run { assertThat(it).hasSingleBean(RouteMapper::class.java) }
    }

    @Test
    fun `a cached path is reused only as whole segments`() {
        // Both patterns must be registered, each with its own full path.
        runner.withBean(Shelves::class.java).withBean(ShelvesArchive::class.java).run { context ->
            assertThat(context.getBean(RequestMappingHandlerMapping::class.java).handlerMethods.keys
                .flatMap { it.patternValues }).contains("/shelves/{id}", "/shelves-archive/{id}")
        }
    }
}
