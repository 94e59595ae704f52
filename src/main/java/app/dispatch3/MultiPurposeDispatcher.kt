/*
 * Implements many unrelated callbacks and helpers in one class, where each constructor fixes kind
 * and stores that use's state in p1 and p2. Methods cast p1 and p2 to the types their use expects,
 * so a method works only on an instance built by the matching constructor: the dependency queries
 * need the w_2 constructor, the persisted-entry methods need the Ee.g_2 constructor, and the cache
 * callbacks need the maxSize constructor. Only onClose, onDecline and onAccept branch on kind;
 * every other method relies on its casts alone, and a mismatch throws ClassCastException. The
 * companion holds two stateless helpers: a recursive walk over a node tree and a builder for
 * failure results.
 */
package app.dispatch3

import D3.w_2

import E2.K_2

import Hd.h0_2

import M.E_2

import Te.n0_2

import V3.u_2
import V3.x_2

import ag.J_2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.util.Log
import android.util.SparseArray
import android.util.SparseIntArray

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import api.ResourceApi

import coil.request.NullRequestDataException

import com.jalvolin.android.quanenex.QuaneNexActivity
import com.jalvolin.android.signup.CreateAccountBottomSheet
import com.jalvolin.api.owned_editions.ApiOwnedEditionsResponse
import com.jalvolin.domain.FetchResult
import com.google.android.gms.internal.cast.J0_2
import com.google.android.gms.internal.cast.j0_2
import com.google.android.gms.internal.measurement.C_2

import app.dialog.SheetActions

import quanenex.ContentSynchPrompt

import fetchresult.FetchFailure
import fetchresult.FetchSuccess

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledExecutorService

import k3.A_2
import k3.B_2
import k3.D_2
import k3.F_2

import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.launch

import app.bridge.dispatch.B0_2
import app.bridge.dispatch.c0_2
import app.bridge.dispatch.s_2

import org.json.JSONException
import org.json.JSONObject

import ownededitions.OwnedEditions
import ownededitions.OwnedEditionsService

import r3.Q

import retrofit2.HttpException

import app.cancellation.O_2

import urls.ResourceRoute
import urls.UrlBuilder

import ye.N_2

/**
 * Shared implementation of several unrelated callbacks. [kind] picks the behaviour
 * where more than one use shares a method; [p1] and [p2] hold the state of each use.
 */
@Suppress("UNCHECKED_CAST")
class MultiPurposeDispatcher :
  SheetActions, Ld.f_2, x_2, ad.a_2, Ld.c, C_2, dd.m_2, A_2, l2.e_2, Ce.r_2, rh.f_2, v4.g_2
{
  // Read only by the when blocks in the kind-only constructor, onClose, onDecline and onAccept;
  // every other method ignores it.
  val kind: Int
  var p1: Any? = null
  var p2: Any? = null

  constructor(kind: Int, first: Any?, second: Any?) {
    this.kind = kind
    p1 = first
    p2 = second
  }

  // Same as above with the two values given in reverse order.
  constructor(kind: Int, second: Any?, first: Any?, swapped: Boolean) {
    this.kind = kind
    p2 = second
    p1 = first
  }

  // p2 stays null for kind 12.
  constructor(context: sf.b_2) {
    kind = 12
    p1 = context
  }

  constructor(context: m4.g_2, scaleResolver: B4.l_2) {
    kind = 28
    p1 = scaleResolver
    val apiVersion = Build.VERSION.SDK_INT
    // The flag B4.a_2.a wins over the API level; without it, API 26 and 27 get B4.k_2() and every
    // other level gets B4.j_2(true). buildOptions later reads p2 as B4.h_2.
    p2 = if (B4.a_2.a) {
      B4.j_2(false)
    } else if (apiVersion != 26 && apiVersion != 27) {
      B4.j_2(true)
    } else {
      B4.k_2()
    }
  }

  constructor(database: w_2) {
    kind = 0
    p1 = database
    // findDependentIds and arePrerequisitesDone cast p1 back to w_2.
    p2 = Ob.q_2(database, 5)
  }

  constructor(kind: Int) {
    this.kind = kind
    // Kind 10 leaves both fields null, kind 24 makes the pending set used by requestProvisioning
    // and failProvisioning, and any unlisted kind gets a 16-slot X.g_2 in p1.
    when (kind) {
      10 -> { }
      11 -> {
        p1 = MutableLiveData<Any?>()
        p2 = g4.k_2<Any?>()
        // Must come after both assignments, because updateState casts p1 and p2.
        updateState(x_2.j0)
      }
      24 -> {
        p1 = HashSet<Any?>()
      }
      else -> {
        p1 = X.g_2(arrayOfNulls<androidx.compose.ui.node.a_2>(16))
      }
    }
  }

  constructor(
    app: Ee.g_2,
    installations: lf.d_2,
    configFetch: Hf.k_2,
    configCache: Hf.e_2,
    context: Context,
    namespace: String,
    metadata: Hf.n,
    service: ScheduledExecutorService
  ) {
    kind = 5
    // The same set object is stored in p1 and passed to Hf.p_2.
    val listeners = LinkedHashSet<Any?>()
    p1 = listeners
    p2 = Hf.p_2(app, installations, configFetch, configCache, context, namespace, listeners, metadata, service)
  }

  constructor(maxSize: Int, weakCache: v4.h_2) {
    kind = 27
    p1 = weakCache
    // Bitmaps larger than this cache's limit go to the weak cache in p1 instead; see n.
    p2 = h0_2(maxSize, this)
  }

  constructor(context: Context) {
    kind = 20
    val helper = D2.f_2(0.toByte(), 8)
    // Keeps the application context rather than the context that was passed in.
    p1 = context.applicationContext
    p2 = helper
  }

  constructor(app: Ee.g_2) {
    kind = 21
    p2 = app
  }

  constructor(payloadReader: D_2) {
    kind = 19
    p2 = payloadReader
    // Holds one 4-byte entry at a time for the loop in b.
    p1 = K_2(4, ByteArray(4))
  }

  private fun noOp() {}

  private fun noOpAlternate() {}

  companion object {
    @JvmStatic
    fun notifyPositionedTree(node: androidx.compose.ui.node.a_2) {
      val delegate = node.y
      val state = delegate.c
      // The scan below runs only when the delegate's state is 5, its e and d flags and node.G are
      // all false, and node.D() is true. The reset of F and the recursion at the end run in every
      // case.
      if (state == 5 && !delegate.e && !delegate.d && !node.G && node.D()) {
        val first = node.x.f as i0.k_2
        if ((first.e and 0x100) != 0) {
          var head: i0.k_2? = first
          while (head != null) {
            // Only heads whose d field has bit 0x100 are searched. Inside, each D0.p_2 gets M0,
            // and each matching D0.m_2 is expanded into its children that carry the bit.
            if ((head.d and 0x100) != 0) {
              var current: i0.k_2? = head
              var pending: X.g_2<i0.k_2>? = null
              while (current != null) {
                if (current is D0.p_2) {
                  current.M0(D0.f_2.x(current, 256))
                } else if ((current.d and 0x100) != 0 && current is D0.m_2) {
                  var child = current.p
                  var matches = 0
                  while (child != null) {
                    if ((child.d and 0x100) != 0) {
                      matches++
                      if (matches == 1) {
                        current = child
                      } else {
                        if (pending == null) {
                          pending = X.g_2(arrayOfNulls<i0.k_2>(16))
                        }
                        if (current != null) {
                          pending.c(current)
                          current = null
                        }
                        pending.c(child)
                      }
                    }
                    child = child.g
                  }
                  // A single matching child is visited directly without using the stack.
                  if (matches == 1) {
                    continue
                  }
                }
                // Takes the next entry from the pending stack; when it yields null the inner loop
                // ends.
                current = D0.f_2.f(pending)
              }
            }
            // The outer walk stops at the first head whose e field lacks bit 0x100.
            if ((head.e and 0x100) == 0) {
              break
            }
            head = head.g
          }
        }
      }
      // F is cleared on every visited node, and the recursion reaches every child through
      // node.u().
      node.F = false
      val children = node.u()
      val size = children.d
      if (size > 0) {
        val items = children.b
        var i = 0
        do {
          notifyPositionedTree(items[i] as androidx.compose.ui.node.a_2)
        } while (++i < size)
      }
    }

    @JvmStatic
    fun failureResult(request: x4.i_2, throwable: Throwable): x4.e_2 {
      val drawable: Drawable?
      if (throwable is NullRequestDataException) {
        drawable = B4.d_2.b(request, request.K, request.J, request.M.l)
          ?: B4.d_2.b(request, request.I, request.H, request.M.k)
      } else {
        drawable = B4.d_2.b(request, request.I, request.H, request.M.k)
      }
      return x4.e_2(drawable, request, throwable)
    }
  }

  fun findDependentIds(prerequisiteId: String?): ArrayList<String?> {
    val query = D3.D_2.c(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?")
    // A null id is bound through P(1) instead of k(1, ...), and result rows may also hold null
    // ids.
    if (prerequisiteId == null) {
      query.P(1)
    } else {
      query.k(1, prerequisiteId)
    }
    val database = p1 as w_2
    database.b()
    val cursor = O3.a_2.K(database, query, false)
    return try {
      val list = ArrayList<String?>(cursor.count)
      while (cursor.moveToNext()) {
        list.add(if (cursor.isNull(0)) null else cursor.getString(0))
      }
      list
    } finally {
      cursor.close()
      query.e()
    }
  }

  fun arePrerequisitesDone(workSpecId: String?): Boolean {
    // COUNT(*)=0 yields 1 only when no prerequisite of this work spec is in a workspec row whose
    // state is not 2. For example, prerequisites with states 2 and 0 give a count of 1, so the
    // method returns false.
    val query = D3.D_2.c(1,
      "SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)")
    if (workSpecId == null) {
      query.P(1)
    } else {
      query.k(1, workSpecId)
    }
    val database = p1 as w_2
    database.b()
    val cursor = O3.a_2.K(database, query, false)
    try {
      // An empty cursor also yields false.
      return if (cursor.moveToFirst()) cursor.getInt(0) != 0 else false
    } finally {
      cursor.close()
      query.e()
    }
  }

  fun saveEntry(entry: mf.b_2) {
    try {
      val json = JSONObject()
      json.put("Fid", entry.a)
      // readEntry turns this value back into a status by indexing z.j_2.g(5), so it must be a
      // valid index there.
      json.put("Status", z.j_2.e(entry.b))
      json.put("AuthToken", entry.c)
      json.put("RefreshToken", entry.d)
      json.put("TokenCreationEpochInSecs", entry.f)
      json.put("ExpiresInSecs", entry.e)
      json.put("FisError", entry.g)

      val app = p2 as Ee.g_2
      app.a()
      // The JSON goes to a temporary file first, and installationFile() is replaced only after the
      // full write succeeds.
      val file = File.createTempFile("PersistedInstallation", "tmp", app.a.filesDir)

      val fileOutputStream = FileOutputStream(file)
      try {
        fileOutputStream.write(json.toString().toByteArray(charset = Charsets.UTF_8))
      } finally {
        fileOutputStream.close()
      }
      if (!file.renameTo(installationFile())) {
        throw IOException("unable to rename the tmpfile to PersistedInstallation")
      }
    } catch (ignored: JSONException) {
    } catch (ignored: IOException) {
    }
  }

  fun updateState(state: w0.c) {
    (p1 as MutableLiveData<Any?>).postValue(state)
    val future = p2 as g4.k_2<Any?>
    if (state is V3.w_2) {
      future.j(state)
    } else if (state is u_2) {
      future.k(state.e)
    }
  }

  fun failProvisioning(error: Exception, fromMediaDrm: Boolean) {
    // Clearing p2 lets the next requestProvisioning call start a new request.
    p2 = null
    val pending = p1 as HashSet<Any?>
    val snapshot = N_2.t(pending)
    // The set is cleared before the callbacks run, and each session gets code 1 when the failure
    // came from fromMediaDrm, otherwise 3.
    pending.clear()
    val iterator = snapshot.listIterator(0)
    while (iterator.hasNext()) {
      val session = iterator.next() as q2.b_2
      session.j(if (fromMediaDrm) 1 else 3, error)
    }
  }

  fun deliverResult(result: u1.d_2) {
    val code = result.b
    val handler = p2 as Handler
    val callback = p1 as f4.m_2
    // Code 0 posts the success runnable with result.a; any other code posts S3.n carrying that
    // code.
    if (code == 0) {
      handler.post(androidx.core.app.g_2(20, callback, result.a))
    } else {
      handler.post(S3.n(callback, code, 5))
    }
  }

  fun buildOptions(request: x4.i_2, size: y4.g_2): x4.l_2 {
    val config: Bitmap.Config
    if (request.l.isEmpty() || request.g in B4.e_2.a) {
      val requested = request.g
      val hardware = Bitmap.Config.HARDWARE
      // A non-HARDWARE config is kept as is. HARDWARE is kept only when request.q is true and
      // p2.a(size) approves the size; otherwise it falls back to ARGB_8888, which is also used
      // whenever request.l is non-empty and request.g is not in B4.e_2.a.
      config = if (requested != hardware || (requested != hardware || request.q) && (p2 as B4.h_2).a(size)) {
        request.g
      } else {
        Bitmap.Config.ARGB_8888
      }
    } else {
      config = Bitmap.Config.ARGB_8888
    }
    // When p1.e is false, this cache policy is forced to DISABLED whatever the request asked for.
    val cachePolicy = if ((p1 as B4.l_2).e) request.v else x4.b_2.DISABLED
    val undefined = y4.b_2.a
    // The request's scale is used only when both size dimensions are defined; otherwise FIT is
    // used.
    val scale = if (size.a != undefined && size.b != undefined) request.C else y4.f_2.FIT
    val allowRgb565 = request.r && request.l.isEmpty() && config != Bitmap.Config.ALPHA_8
    return x4.l_2(request.a, config, request.h, size, scale, B4.d_2.a(request), allowRgb565, request.s,
      request.f, request.n, request.o, request.D, request.t, request.u, cachePolicy)
  }

  fun requestProvisioning(session: q2.b_2) {
    (p1 as HashSet<Any?>).add(session)
    // Only one session requests at a time: while p2 holds a session, later ones just wait in the
    // set.
    if (p2 != null) {
      return
    }
    p2 = session
    val request = session.b.f()
    session.y = request
    val handler = session.s
    // Message 1 carries a fresh id from the shared counter, the elapsed-realtime timestamp and the
    // request.
    handler.obtainMessage(1, q2.a_2(x2.o.b.getAndIncrement(), true, SystemClock.elapsedRealtime(), request))
      .sendToTarget()
  }

  fun readEntry(): mf.b_2 {
    val buffer = ByteArrayOutputStream()
    val chunk = ByteArray(16384)
    val json: JSONObject = try {
      FileInputStream(installationFile()).use { input ->
        while (true) {
          // Reads in 16384-byte chunks until read returns a negative count.
          val read = input.read(chunk, 0, 16384)
          if (read < 0) {
            break
          }
          buffer.write(chunk, 0, read)
        }
        JSONObject(buffer.toString())
      }
    } catch (e: IOException) {
      // A missing file or malformed JSON gives an empty object, so every field takes its default:
      // null strings, status index 0 and zero times.
      JSONObject()
    } catch (e: JSONException) {
      JSONObject()
    }
    val fid = json.optString("Fid", null)
    val status = json.optInt("Status", 0)
    val authToken = json.optString("AuthToken", null)
    val refreshToken = json.optString("RefreshToken", null)
    val creationTime = json.optLong("TokenCreationEpochInSecs", 0L)
    val expiresIn = json.optLong("ExpiresInSecs", 0L)
    val fisError = json.optString("FisError", null)
    val builder = mf.a_2()
    // The builder defaults are set first and then overwritten with the parsed values.
    builder.f = 0L
    builder.b(1)
    builder.e = 0L
    builder.a = fid
    builder.b(z.j_2.g(5)[status])
    builder.c = authToken
    builder.d = refreshToken
    builder.f = creationTime
    builder.e = expiresIn
    builder.g = fisError
    return builder.a()
  }

  override fun a(timestampAdjuster: j2.u_2, output: E2.q_2, idGenerator: F_2) {}

  // Reads the program association table and registers a reader for every new program map PID.
  override fun b(data: j2.p_2) {
    // Returns without changes unless the first u() value is 0 and the second has bit 0x80 set.
    if (data.u() != 0) {
      return
    }
    if ((data.u() and 0x80) == 0) {
      return
    }
    data.H(6)
    // Each entry takes four units of data.a(), so a value of 12 gives three iterations.
    val programCount = data.a() / 4
    val extractor = p2 as D_2
    for (i in 0 until programCount) {
      val bits = p1 as K_2
      data.e(0, bits.d, 4)
      bits.q(0)
      val programNumber = bits.i(16)
      bits.t(3)
      // Program number 0 only advances the reader through t(13); any other number yields a PID
      // through i(13).
      if (programNumber == 0) {
        bits.t(13)
      } else {
        val pid = bits.i(13)
        // A PID already present in extractor.h keeps its reader, so a duplicate is registered
        // once; each new reader increments extractor.n.
        if (extractor.h.get(pid) == null) {
          val readers = extractor.h
          val reader = D3.C_2(0)
          reader.f = extractor
          reader.c = K_2(5, ByteArray(5))
          reader.d = SparseArray<Any?>()
          reader.e = SparseIntArray()
          reader.b = pid
          readers.put(pid, B_2(reader))
          extractor.n++
        }
      }
    }
    // Unless extractor.a is 2, entry 0 is removed from h after the loop.
    if (extractor.a != 2) {
      extractor.h.remove(0)
    }
  }

  override fun onClose() {
    when (kind) {
      // Any kind other than 7 does nothing here.
      7 -> (p2 as QuaneNexActivity).finish()
    }
  }

  override fun e(key: v4.b_2): v4.c? {
    // A miss returns null; a hit is rewrapped from the stored value's a and b.
    val value = (p2 as h0_2).h(key) as v4.e_2?
    return if (value != null) v4.c(value.a, value.b) else null
  }

  override fun f(level: Int) {
    // Levels 40 and above go through g(); levels 10 to 19 trim the cache to half its current size,
    // e.g. 80 becomes 40. Other levels do nothing.
    if (level >= 40) {
      g()
    } else if (10 <= level && level < 20) {
      val cache = p2 as h0_2
      // The size is read while holding cache.g.
      val size = synchronized(cache.g) { cache.c }
      cache.p(size / 2)
    }
  }

  override fun g() {
    (p2 as h0_2).p(-1)
  }

  override fun h(task: Ld.g_2) {
    val castTransfer = p1 as com.google.android.gms.internal.cast.q_2
    val isSuccessful = task.l()
    val log = com.google.android.gms.internal.cast.q_2.k
    val enabledByModule: Boolean
    if (isSuccessful) {
      val bundle = task.j() as Bundle?
      val hasFlag = bundle != null && bundle.containsKey("com.google.android.gms.cast.FLAG_OUTPUT_SWITCHER_ENABLED")
      log.b("The module-to-client output switcher flag %s", if (hasFlag) "existed" else "not existed")
      // The module flag defaults to true when the task failed or the bundle lacks the key.
      enabledByModule = if (hasFlag) {
        bundle!!.getBoolean("com.google.android.gms.cast.FLAG_OUTPUT_SWITCHER_ENABLED")
      } else {
        true
      }
    } else {
      enabledByModule = true
    }
    val castOptions = p2 as Yc.c
    Log.i(log.a, log.c("Set up output switcher flags: %b (from module), %b (from CastOptions)",
      enabledByModule, castOptions.n))
    // Session transfer needs both the module flag and castOptions.n.
    val sessionTransfer = enabledByModule && castOptions.n

    // Nothing below runs unless castTransfer.f and castTransfer.g are both set.
    if (castTransfer.f != null) {
      val options = castTransfer.g
      if (options != null) {
        val params = Ye.a_2()
        val apiVersion = Build.VERSION.SDK_INT
        // Below API 30 all three parameters keep their defaults, so params.a is false there.
        params.a = apiVersion >= 30
        if (apiVersion >= 30) {
          params.a = sessionTransfer
        }
        val transferToLocal = options.l
        if (apiVersion >= 30) {
          params.c = transferToLocal
        }
        val inAppOutputSwitcherEnabled = options.k
        if (apiVersion >= 30) {
          params.b = inAppOutputSwitcherEnabled
        }
        val routerParams = Q(params)
        r3.F_2.b()
        val router = r3.F_2.c()
        val previous = router.p
        router.p = routerParams
        val enabled = router.f()
        val callbacks = router.m
        if (enabled) {
          // When routing is enabled and no provider exists, a provider is created, registered and
          // the scheduler runnable is posted.
          if (router.e == null) {
            val provider = r3.n(router.a, md.b_2(router, 14))
            router.e = provider
            router.a(provider, true)
            router.k()
            val scheduler = router.c_2
            (scheduler.d as Handler).post(scheduler.h as r3.a0_2)
          }
          // A missing previous parameter counts as false here. When the c value changes, message 2
          // is sent unless provider.g shows one is already pending.
          if ((previous != null && previous.c) != routerParams.c) {
            val provider = router.e
            provider.f = router.y
            if (!provider.g) {
              provider.g = true
              provider.d.sendEmptyMessage(2)
            }
          }
        } else {
          // When routing is disabled, the provider's route is detached and announced with code 514
          // before the provider is dropped.
          val provider = router.e
          if (provider != null) {
            val route = router.d(provider)
            if (route != null) {
              r3.F_2.b()
              provider.e = null
              provider.h(null)
              router.m(route, null)
              callbacks.b(514, route)
              router.i.remove(route)
            }
            router.e = null
            val scheduler = router.c_2
            (scheduler.d as Handler).post(scheduler.h as r3.a0_2)
          }
        }
        // The new parameters are announced in every case, whether routing is enabled or not.
        callbacks.b(769, routerParams)
        val logString = log.c(
          "media transfer = %b, session transfer = %b, transfer to local = %b, in-app output switcher = %b",
          castTransfer.j, sessionTransfer, transferToLocal, inAppOutputSwitcherEnabled)
        Log.i(log.a, logString)
        // Only when transfer to local is on is a listener installed on the router and that feature
        // recorded.
        if (transferToLocal) {
          val context = castTransfer.i
          kd.B_2.h(context)
          val listener = com.google.android.gms.internal.cast.p_2(context)
          r3.F_2.b()
          r3.F_2.c().A = listener
          J0_2.a(j0_2.CAST_TRANSFER_TO_LOCAL_ENABLED)
        }
      }
    }
  }

  override fun onDecline() {
    when (kind) {
      7 -> {
        // Records the prompt as declined and tracks the "dont_use" action.
        val activity = p2 as QuaneNexActivity
        activity.viewModel.onContentSynchSelected((p1 as ContentSynchPrompt).synch, false)
        val parameters = E_2.r("action", "dont_use")
        activity.tracker.track(E_2.v(1, parameters, "schema_version", "select_contentsynch_action", parameters))
      }
    }
  }

  override fun j(input: com.google.android.gms.internal.measurement.o): Ob.C_2 {
    val copy = (p1 as Ob.C_2).h()
    // Calls n on the object returned by p1.h(), with the p2 string and the input, and returns that
    // object.
    copy.n(p2 as String, input)
    return copy
  }

  override fun k(bitmap: Bitmap) {
    val holder = p1 as MultiPurposeHolder
    // The holder is filled before target.b() runs, so the target sees the bitmap.
    holder.value = bitmap
    val target = p2 as ad.g_2
    target.l = holder
    target.b()
  }

  override fun l(settings: Any?): Ld.g_2 {
    val task: Ld.o
    // Both branches return n0_2.C(null); only a non-null settings value triggers the work on the
    // held Re.n.
    if (settings == null) {
      Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null)
      task = n0_2.C(null)
    } else {
      val crashlytics = p2 as Ha.c
      Re.n.b((crashlytics.b as MultiPurposeHolder).value as Re.n)
      val holder = crashlytics.b as MultiPurposeHolder
      (holder.value as Re.n).m.r(null, p1 as Executor)
      (holder.value as Re.n).q.d(null)
      task = n0_2.C(null)
    }
    return task
  }

  override fun m(call: rh.c, response: O_2) {
    ((p2 as G7.b_2).d as Executor).execute(Af.d_2(this, p1 as rh.f_2, response, 25))
  }

  override fun n(key: v4.b_2, bitmap: Bitmap, extras: Map<*, *>) {
    val size = n0_2.D(bitmap)
    val cache = p2 as h0_2
    val maxSize = synchronized(cache.g) { cache.b }
    // For example, with a limit of 100, a bitmap of size 150 is removed from the strong cache and
    // stored only in the weak cache in p1.
    if (size <= maxSize) {
      (p2 as h0_2).l(key, v4.e_2(bitmap, extras, size))
    } else {
      (p2 as h0_2).m(key)
      (p1 as v4.h_2).d(key, bitmap, extras, size)
    }
  }

  override fun o(): l2.f_2 {
    val factory = (p2 as l2.e_2).o()
    // Combines the application context in p1 with the factory from p2.
    return l2.k_2(p1 as Context, factory)
  }

  override fun onSuccess(result: Any?) {
    val items = result as B0_2
    val empty = items.a.isEmpty()
    val controller = p2 as c0_2
    val future = p1 as Ce.D_2<Any?>
    if (empty) {
      // An empty list completes the future with code -2.
      future.l(s_2.c(-2, controller))
    } else {
      val tracks = items.a
      // The index b is clamped into range: with b = 5 and three tracks it uses index 2, and a
      // negative b uses 0.
      val lastIndex = tracks.size - 1
      future.l(s_2.d(N_2.A(tracks[max(0, min(items.b, lastIndex))] as g2.G_2), controller))
    }
  }

  override fun p(t: Throwable) {
    // A failure completes the future with code -1 before logging.
    val result = s_2.c(-1, p2 as c0_2)
    (p1 as Ce.D_2<Any?>).l(result)
    j2.b_2.q("MediaSessionImpl", "Failed fetching recent media item at boot time: " + t.message, t)
  }

  override fun q(call: rh.c, t: Throwable) {
    ((p2 as G7.b_2).d as Executor).execute(Af.d_2(this, p1 as rh.f_2, t, 26))
  }

  override fun r(requestId: Long, timeout: Long, message: String?, sentAt: Long) {
    // Forwards only when a listener is held in p1.
    val listener = p1 as dd.m_2?
    listener?.r(requestId, timeout, message, sentAt)
  }

  override fun onAccept() {
    when (kind) {
      7 -> {
        val synch = (p1 as ContentSynchPrompt).synch
        val bookmark = synch.bookmark
        val ebookPosition = bookmark?.ebookPosition
        val activity = p2 as QuaneNexActivity
        // The move happens only when both the bookmark and its position exist; it is launched in
        // the view model scope, so the selection below is recorded without waiting for it.
        if (bookmark != null && ebookPosition != null) {
          val viewModel = activity.viewModel
          val bookId = bookmark.bookId
          viewModel.viewModelScope.launch {
            viewModel.moveToPosition(bookId, ebookPosition)
          }
        } else {
          // A missing bookmark or position is logged as critical together with the book id.
          val logger = vh.d_2.a
          val attributes = z9.b_2(mapOf("book.id" to z9.d_2(synch.book.id)))
          g4.a_2.H(logger, z9.c.Critical, "Invalid synch bookmark", null, attributes)
        }
        activity.viewModel.onContentSynchSelected(synch, bookmark != null && ebookPosition != null)
        val parameters = E_2.r("action", "use")
        activity.tracker.track(E_2.v(1, parameters, "schema_version", "select_contentsynch_action", parameters))
      }
      else -> {
        // Every kind other than 7 treats p1 as the sheet and p2 as the value handed to D9.Q.
        val sheet = p1 as CreateAccountBottomSheet
        sheet.closeAndRun(false, D9.Q(6, sheet, p2))
      }
    }
  }

  override fun t(
    namespace: String?,
    requestId: Long,
    statusCode: Int,
    customData: dd.k_2?,
    startTime: Long,
    endTime: Long
  ) {
    // Does nothing when p1 is null. Status 2001 first logs the sequence number and calls n() on
    // every listener, then the call is forwarded.
    if (p1 != null) {
      if (statusCode == 2001) {
        val client = p2 as dd.l_2
        val log = client.a as dd.b_2
        Log.w(log.a,
          log.c("Possibility of local queue out of sync with receiver queue. Refetching sequence number. Current Local Sequence Number = %d",
            client.i))
        val listeners = (client.h.c_2 as Zc.k_2).i as CopyOnWriteArrayList<Zc.h_2>
        for (listener in listeners) {
          listener.n()
        }
      }
      (p1 as dd.m_2).t(namespace, requestId, statusCode, customData, startTime, endTime)
    }
  }

  suspend fun loadOwnedEditions(limit: Int, query: String): FetchResult<*> {
    var result: FetchResult<*> = (p1 as OwnedEditionsService).getOwnedEditions(limit, query)
    // Success data is reshaped into OwnedEditions, keeping the fromCache flag.
    result = when (result) {
      is FetchSuccess<*> -> {
        val response = result.data as ApiOwnedEditionsResponse
        val embedded = response.embedded
        FetchSuccess(OwnedEditions(response.nextUrl, embedded.editions, embedded.books, response.links), result.fromCache)
      }
      is FetchFailure -> result
    }
    return when (result) {
      is FetchSuccess<*> -> result
      is FetchFailure -> {
        val error = result.error
        // Only an HttpException that carries a response is converted through g9.s_2.B with p2;
        // other failures pass through unchanged.
        if (error is HttpException) {
          val response = error.c
          FetchFailure(if (response != null) g9.s_2.B(response, p2 as J_2) else error)
        } else {
          result
        }
      }
    }
  }

  suspend fun loadOwnedEditionsPage(url: String): FetchResult<*> {
    var result: FetchResult<*> = (p1 as OwnedEditionsService).getOwnedEditionsPage(url)
    // Uses the same success mapping as loadOwnedEditions.
    result = when (result) {
      is FetchSuccess<*> -> {
        val response = result.data as ApiOwnedEditionsResponse
        val embedded = response.embedded
        FetchSuccess(OwnedEditions(response.nextUrl, embedded.editions, embedded.books, response.links), result.fromCache)
      }
      is FetchFailure -> result
    }
    return when (result) {
      is FetchSuccess<*> -> result
      is FetchFailure -> {
        val error = result.error
        // Uses the same HttpException conversion as loadOwnedEditions.
        if (error is HttpException) {
          val response = error.c
          FetchFailure(if (response != null) g9.s_2.B(response, p2 as J_2) else error)
        } else {
          result
        }
      }
    }
  }

  suspend fun fetchForId(id: Int): Any? {
    // The URL is built from the route for this id, and the result is passed to gd.g_2.J with
    // k8.d_2(24); fetchForUrl uses 23.
    val url = (p2 as UrlBuilder).build(ResourceRoute(id))
    val result = (p1 as ResourceApi).get(url)
    return gd.g_2.J(result, k8.d_2(24))
  }

  suspend fun fetchForUrl(url: String): Any? {
    val result = (p1 as ResourceApi).get(url)
    return gd.g_2.J(result, k8.d_2(23))
  }

  fun installationFile(): File {
    // p1 caches the File. The second null check inside the lock keeps concurrent callers from each
    // building it, and the name includes p2.d().
    if (p1 == null) {
      synchronized(this) {
        if (p1 == null) {
          val app = p2 as Ee.g_2
          app.a()
          val filesDir = app.a.filesDir
          val filename = "PersistedInstallation." + (p2 as Ee.g_2).d() + ".json"
          p1 = File(filesDir, filename)
        }
      }
    }
    return p1 as File
  }
}
