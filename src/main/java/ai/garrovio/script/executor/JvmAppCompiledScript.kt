/*
 * Runs a compiled Kotlin script on the JVM scripting host, passes the args bundle to the script's
 * constructor, and returns its result as a string-to-string map. Failures in setup, evaluation or
 * result unpacking all come back as Result.failure rather than being thrown.
 */
package ai.garrovio.script.executor

import ai.garrovio.script.executor.data.AppScriptArgsBundle
import kotlin.script.experimental.api.CompiledScript
import kotlin.script.experimental.api.ResultValue
import kotlin.script.experimental.api.constructorArgs
import kotlin.script.experimental.api.valueOrThrow
import kotlin.script.experimental.host.BasicScriptingHost
import kotlin.script.experimental.jvmhost.createJvmEvaluationConfigurationFromTemplate

data class JvmAppCompiledScript(
    val script: CompiledScript,
    val host: BasicScriptingHost,
) : AppCompiledScript {
    override suspend fun execute(args: AppScriptArgsBundle): Result<Map<String, String>> {
        val evaluationResult = try {
            // The bundle is handed to the script class constructor
            val evaluationConfig = createJvmEvaluationConfigurationFromTemplate<AppScript> {
                constructorArgs(args)
            }
            host.evaluator(script, evaluationConfig)
        } catch (e: Throwable) {
            return Result.failure(e)
        }
        try {
            // valueOrThrow throws when evaluation reported failure diagnostics, and the catch
            // below turns that into a failure.
            val retValue = evaluationResult.valueOrThrow().returnValue
            when (retValue) {
                is ResultValue.Value -> {
                    // Each key and value is cast too, so a non-String entry fails here.
                    return Result.success((retValue.value as Map<*, *>).entries.associate { it.key as String to it.value as String })
                }

                is ResultValue.Error -> {
                    // An exception thrown inside the script body arrives here as
                    // ResultValue.Error.
                    throw IllegalStateException("Script Evaluation Error: ${retValue.error}")
                }

                else -> {
                    // Covers ResultValue.Unit and NotEvaluated, such as a script whose last
                    // expression is Unit.
                    throw IllegalStateException("Result not script ResultValue.Value")
                }
            }
        } catch (e: Throwable) {
            return Result.failure(e)
        }
    }
}
