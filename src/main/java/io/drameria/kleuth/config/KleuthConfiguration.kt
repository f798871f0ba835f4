/*
 * Configuration brought in by @EnableKleuth. It enables KleuthProperties binding and passes the
 * injected RequestMappingHandlerMapping, ApplicationContext and properties straight into a new
 * RouteMapper bean.
 */
package io.drameria.kleuth.config

import io.drameria.kleuth.mapper.RouteMapper
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean
import org.springframework.boot.context.properties.EnableConfigurationProperties
import org.springframework.context.ApplicationContext
import org.springframework.context.annotation.Bean
import org.springframework.context.annotation.Configuration
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping

@Configuration
@EnableConfigurationProperties(KleuthProperties::class)
class KleuthConfiguration(
    @Autowired private val handlerMapping: RequestMappingHandlerMapping,
    @Autowired private val context: ApplicationContext,
    @Autowired private val properties: KleuthProperties
) {
    /**
     * The RouteMapper is only registered when no bean of that type exists yet, so an application
     * can supply its own.
     */
    @Bean
    @ConditionalOnMissingBean
    fun routeMapper() = RouteMapper(handlerMapping, context, properties)
}
