/*
 * Compiles script source against the AppScript template in-process, wraps it in
 * JvmAppCompiledScript and checks either the returned map or its failure.
 */
package ai.garrovio.script.executor

import ai.garrovio.script.executor.data.AppScriptArgsBundle
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.script.experimental.api.valueOrThrow
import kotlin.script.experimental.host.toScriptSource
import kotlin.script.experimental.jvmhost.BasicJvmScriptingHost
import kotlin.script.experimental.jvmhost.createJvmCompilationConfigurationFromTemplate

class JvmAppCompiledScriptTest {
    private val host = BasicJvmScriptingHost()
    private val json = """{"params":{"name":"Ann","n":[1,2]}}"""

    /**
     * Compiles afresh on each call; valueOrThrow throws on compile errors instead of returning
     * them.
     */
    private fun run(code: String) = runBlocking {
        val config = createJvmCompilationConfigurationFromTemplate<AppScript>()
        val script = host.compiler(code.toScriptSource(), config).valueOrThrow()
        JvmAppCompiledScript(script, host).execute(Json.decodeFromString(json))
    }

    @Test
    fun executesScriptWithParams() {
        val result = run("""args.params.mapValues { it.value.toString() + "!" }""")
        // Values stringify as JSON, so "Ann" keeps its quotes and [1,2] has no spaces before "!"
        // is added.
        assertEquals(mapOf("name" to "\"Ann\"!", "n" to "[1,2]!"), result.getOrThrow())
    }

    @Test
    fun bundleKeepsJson() {
        // Decoding then encoding must reproduce the exact input string.
        assertEquals(json, Json.encodeToString(Json.decodeFromString<AppScriptArgsBundle>(json)))
    }

    @Test
    fun failures() {
        // Covers a throwing script, one with no result value, and a map with non-string values;
        // each must give a failed Result.
        for (code in listOf("error(\"boom\")", "val x = 1", "mapOf(\"n\" to 1)")) assertTrue(code, run(code).isFailure)
    }
}
