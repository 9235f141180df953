/*
 * Implements many small callbacks in one function object: `kind` picks the behavior and `owner` is
 * the captured value that behavior acts on. `invoke` casts `p1` and `owner` to the types its
 * branch needs, so a mismatched pair throws ClassCastException. The value-producing kinds build a
 * pending intent, parse a server link into a ServerConfig, save a remote setting, react to
 * connection states, or format text. Kinds 0, 1, 4, 13 and any unlisted kind route to `onError`,
 * which handles completion or failure for the owner.
 */
package app.datastore

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.util.Base64
import app.dialog.ViewHolderHolder
import base.BaseActivity
import settings.SettingsStore
import app.remote.RemoteConfigManager
import app.server.ServerConfig
import connection.ConnectionState
import app.task.CompletionListener
import app.work.WriteRequestHolder
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.belreza.proyt.app.android.view.ServerActivity
import com.belreza.proyt.app.android.view.StatusActivity
import com.belreza.proyt.app.android.view.WaitActivity
import app.ui.WhenMappings
import java.net.URI
import java.net.URISyntaxException
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
class CallbackLambda(val kind: Int, val owner: Any?) : Lambda<Any?>(1), Function1<Any?, Any?> {
	override fun invoke(p1: Any?): Any? {
		return when (kind) {
			2 -> run {
				val it = p1 as Context
				// Kind 2 opens the activity class held in `owner`; reorder-to-front brings an
				// existing instance forward, and the immutable flag keeps the intent from being
				// changed by its sender.
				PendingIntent.getActivity(
					it, 0,
					Intent(it, (owner as KClass<*>).java)
						.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT),
					PendingIntent.FLAG_IMMUTABLE
				)
			}
			// Kind 3 turns a regex match of a server link into a ServerConfig, giving null when
			// any decode or parse step fails.
			3 -> {
				val matchResult = p1 as MatchResult
				// Malformed Base64 yields null instead of throwing, so each caller can end with
				// `?: return null`.
				fun decode(str: String?, flags: Int) = try {
					Base64.decode(str, flags).toString(Charsets.UTF_8)
				} catch (ex: IllegalArgumentException) {
					null
				}

				// a fresh config that starts from the settings of the owner, if any
				fun config() = ServerConfig(0).also {
					(owner as ServerConfig?)?.copyTo(it)
				}

				val uri = Uri.parse(matchResult.value)
				// Malformed user info throws here, and the non-local return makes `invoke` return
				// null.
				val userInfo = try {
					uri.userInfo
				} catch (ex: IllegalArgumentException) {
					return null
				}
				// Without user info, the whole payload sits Base64-encoded in the host;
				// HOST_PATTERN groups 1 to 4 give method, password, host and port.
				if (userInfo == null) {
					val plain = decode(uri.host, Base64.NO_PADDING)
						?.let { ServerConfig.HOST_PATTERN.matchEntire(it) } ?: return null
					try {
						config().apply {
							val args = plain.groupValues
							// An English locale keeps locale-specific case rules from changing the
							// method name.
							method = args[1].lowercase(Locale.ENGLISH)
							password = args[2]
							host = args[3]
							// A non-numeric port throws NumberFormatException, an
							// IllegalArgumentException, so the catch below returns null.
							port = args[4].toInt()
							plugin = uri.getQueryParameter("plugin")
							name = uri.fragment
						}
					} catch (ex: IllegalArgumentException) {
						null
					}
				} else {
					// With user info, only the credentials are encoded; host and port come from
					// the link itself.
					val plainUri = decode(uri.userInfo, Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE)
						?.let { ServerConfig.USER_INFO_PATTERN.matchEntire(it) } ?: return null
					try {
						config().apply {
							val args = plainUri.groupValues
							method = args[1]
							password = args[2]
							val java = try {
								URI(matchResult.value)
							} catch (ex: URISyntaxException) {
								return null
							}
							// Brackets around IPv6 literals are stripped, so "[::1]" becomes
							// "::1".
							host = java.host.orEmpty().let {
								if (it.startsWith('[') && it.endsWith(']')) it.substring(1, it.length - 1) else it
							}
							port = java.port
							plugin = uri.getQueryParameter("plugin")
							// Unlike the first branch, a missing fragment becomes an empty name
							// rather than null.
							name = uri.fragment.orEmpty()
						}
					} catch (ex: IllegalArgumentException) {
						null
					}
				}
			}
			5 -> {
				Firebase.analytics.logEvent("fire_suc", Bundle())
				// Kind 5 copies the remote "spirit" string into settings after logging the event.
				val spirit = (owner as RemoteConfigManager).config.getString("spirit")
				SettingsStore.store.putString("spirit", spirit)
				Unit
			}
			6 -> {
				(p1 as Number).toInt().let {
					val activity = owner as ServerActivity
					activity.setResult(Activity.RESULT_OK)
					activity.finish()
				}
			}
			7 -> {
				// -1 when there is no state
				val it = (p1 as ConnectionState?)?.let { WhenMappings.connectionStateMap[it.ordinal] } ?: -1
				val activity = owner as WaitActivity
				when (it) {
					1 -> WaitActivity.updateView(activity, true)
					2 -> WaitActivity.updateView(activity, false)
					else -> if (!activity.finishRequested) {
						BaseActivity.launchActivity(activity, activity, StatusActivity::class.java, true, 4)
					}
				}
				Unit
			}
			8 -> {
				val value = p1 as Long
				(owner as ViewHolderHolder).vb.durationView.text = "${value / 60000} mins"
				Unit
			}
			// The placeholder stops a collection that contains itself from recursing forever.
			9 -> p1.let { if (it === owner) "(this Collection)" else it.toString() }
			11 -> {
				val range = p1 as IntRange
				(owner as CharSequence).substring(range)
			}
			12 -> run {
				val e = p1 as Throwable
				kotlin.runCatching {
					// `!!` turns a null copy into a failure, and runCatching maps any failure to
					// null; a copy survives only if its message matches the original's message or
					// the original's toString.
					val copy = (owner as Function1<Throwable, Throwable?>).invoke(e)!!
					if (e.message != copy.message && copy.message != e.toString()) null else copy
				}.getOrNull()
			}
			// These kinds return Unit through onError.
			0 -> onError(p1 as Throwable?)
			1 -> onError(p1 as Throwable?)
			4 -> onError(p1 as Throwable?)
			13 -> onError(p1 as Throwable?)
			else -> onError(p1 as Throwable?)
		}
	}

	fun onError(error: Throwable?) {
		when (kind) {
			0 -> {
				// On failure the error is published as ErrorState first; the file path then leaves
				// the shared activeFiles set under the shared lock in both outcomes.
				error?.let { (owner as DataStoreImpl).state.update(ErrorState(it)) }
				synchronized(DataStoreImpl.lock) {
					DataStoreImpl.activeFiles.remove((owner as DataStoreImpl).file.absolutePath)
				}
			}
			1 -> {
				val holder = owner as WriteRequestHolder
				// A null error means normal completion, which requires the future to be done
				// already.
				if (error == null) {
					require(holder.future.isDone)
				} else if (error is CancellationException) {
					holder.future.cancel(true)
				} else {
					// One level of cause is unwrapped before it is handed to the future.
					holder.future.setException(error.cause ?: error)
				}
			}
			// Kinds 4 and 13 ignore the error and just cancel or complete their owner.
			4 -> (owner as CancellationSignal).cancel()
			13 -> (owner as CompletionListener).onComplete()
			else -> {
				java.util.Objects.requireNonNull(owner)
				throw NullPointerException()
			}
		}
	}
}
