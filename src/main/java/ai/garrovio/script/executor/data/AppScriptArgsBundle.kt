/*
 * Carries a script's arguments as named JSON values, serializable with kotlinx.serialization.
 */
package ai.garrovio.script.executor.data

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Encodes as an object whose params field maps strings to JSON values.
 */
@Serializable
data class AppScriptArgsBundle(
    val params: Map<String, JsonElement>
)
