/*
 * Class-level annotation with a path; its @RestController meta-annotation lets Spring treat
 * annotated classes as REST controllers.
 */
package io.drameria.kleuth.annotations

import org.springframework.web.bind.annotation.RestController

@Retention()
@Target(AnnotationTarget.CLASS)
@RestController
annotation class Route(
        val path: String = ""
)
