/*
 * Declares the script template, whose scripts read an AppScriptArgsBundle through args, and the
 * compilation settings that template names.
 */
package ai.garrovio.script.executor

import ai.garrovio.script.executor.data.AppScriptArgsBundle
import kotlin.script.experimental.annotations.KotlinScript
import kotlin.script.experimental.api.ScriptCompilationConfiguration
import kotlin.script.experimental.jvm.dependenciesFromCurrentContext
import kotlin.script.experimental.jvm.jvm

/**
 * Script template: a script reads its params through [args].
 */
@KotlinScript(compilationConfiguration = AppScriptCompilationConfiguration::class)
abstract class AppScript(val args: AppScriptArgsBundle)

/**
 * Puts the whole current classpath on the script's compile classpath, so scripts can use app types
 * such as the args bundle.
 */
object AppScriptCompilationConfiguration : ScriptCompilationConfiguration({
    jvm { dependenciesFromCurrentContext(wholeClasspath = true) }
})
