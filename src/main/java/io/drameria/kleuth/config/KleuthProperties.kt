/*
 * Binds kleuth.core.path-to-root through the constructor; if the property is unset, pathToRoot is
 * empty.
 */
package io.drameria.kleuth.config

import org.springframework.boot.context.properties.ConfigurationProperties
import org.springframework.boot.context.properties.ConstructorBinding

@ConfigurationProperties(prefix = "kleuth.core")
@ConstructorBinding
class KleuthProperties(val pathToRoot: String = "")
