/*
 * Runtime class annotation that pulls KleuthConfiguration into the Spring context of the class it
 * marks.
 */
package io.drameria.kleuth.config

import org.springframework.context.annotation.Import

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
@Import(KleuthConfiguration::class)
annotation class EnableKleuth
