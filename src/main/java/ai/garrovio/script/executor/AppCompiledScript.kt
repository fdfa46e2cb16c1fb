/*
 * Runs an already compiled script on an argument bundle, giving string pairs or a failure.
 */
package ai.garrovio.script.executor

import ai.garrovio.script.executor.data.AppScriptArgsBundle

interface AppCompiledScript {
    suspend fun execute(args: AppScriptArgsBundle): Result<Map<String, String>>
}
