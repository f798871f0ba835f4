/*
 * Function-level annotation whose produced and consumed media types both default to JSON unless
 * overridden.
 */
package io.drameria.kleuth.annotations.request

import org.springframework.http.MediaType

@Retention()
@Target(AnnotationTarget.FUNCTION)
annotation class Put (
        val produces: String = MediaType.APPLICATION_JSON_VALUE,
        val consumes: String = MediaType.APPLICATION_JSON_VALUE
)
