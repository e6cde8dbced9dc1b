package `fun`.harshit.keelhealth.ui

import `fun`.harshit.keelhealth.HealthEnv
import `fun`.harshit.keelhealth.data.Days
import `fun`.harshit.keelhealth.data.Goals
import `fun`.harshit.keelhealth.data.GymData
import `fun`.harshit.keelhealth.data.HcReader
import `fun`.harshit.keelhealth.data.HealthRepo
import `fun`.harshit.keelhealth.data.HealthSyncer
import `fun`.harshit.keelhealth.data.Insights
import `fun`.harshit.keelhealth.data.LocalDays
import `fun`.harshit.keelhealth.data.Metric
import `fun`.harshit.keelhealth.data.Rings
import `fun`.harshit.keelhealth.data.SleepMath
import `fun`.harshit.keelhealth.data.Snapshot
import `fun`.harshit.keelhealth.data.hm
import `fun`.harshit.keelhealth.data.thousands
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.health.connect.client.PermissionController
import java.time.LocalDate
import java.util.Locale
import kit.AppType
import kit.Banner
import kit.BannerTone
import kit.BottomNav
import kit.ButtonStyle
import kit.FootNote
import kit.Glyphs
import kit.InfoSection
import kit.KeyValueRow
import kit.KitButton
import kit.NavItem
import kit.PageScaffold
import kit.Panel
import kit.ProgressLine
import kit.SectionTitle
import kit.Sheet
import kit.SheetHeader
import kit.Space
import kit.Sparkline
import kit.Tabular
import kit.Tile
import kit.TintIcon
import kit.Tokens
import kit.TwoPane
import kit.pageGutter
import kit.screenSize
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Indexed by the saved tab; the order must match the when in HealthScreen and the BottomNav items.
 */
private val TabNames = listOf("Today", "Trends", "Sleep", "Body", "Insights")
/**
 * The saved range is an index into this list, so reordering it changes which span a restored
 * screen shows.
 */
internal val RangeDays = listOf(7, 30, 90)

@Composable
fun HealthHome() {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    // Tab survives recreation; the snapshot does not and is loaded again.
    var tab by rememberSaveable { mutableIntStateOf(0) }
    var snap by remember { mutableStateOf<Snapshot?>(null) }
    var err by remember { mutableStateOf<String?>(null) }
    var busy by remember { mutableStateOf(false) }
    var showSync by rememberSaveable { mutableStateOf(false) }
    var syncOn by remember { mutableStateOf(HealthSyncer.enabled) }

    // Loads the snapshot off the main thread; falls back to the locally kept days when nothing could be loaded.
    fun refresh() {
        scope.launch {
            busy = true
            val r = withContext(Dispatchers.IO) { runCatching { HealthRepo.load() } }
            // A successful load resets err to null, clearing an earlier failure message.
            err = r.exceptionOrNull()?.let { "Could not load your data: " + (it.message ?: "unknown error") }
            // Once either branch returns, snap is non-null, so the spinner only shows until the
            // first load ends.
            snap = r.getOrNull() ?: withContext(Dispatchers.IO) { emptySnapshot() }
            busy = false
        }
    }

    // Sync runs before the first load so freshly synced days are already in that snapshot.
    LaunchedEffect(Unit) {
        if (HealthSyncer.enabled) {
            withContext(Dispatchers.IO) { HealthSyncRun(ctx)() }
        }
        refresh()
    }

    HealthScreen(
        snapshot = snap, error = err, syncOn = syncOn, busy = busy,
        tab = tab, onTab = { tab = it },
        onRefresh = { if (!busy) refresh() },
        onSync = { showSync = true },
        today = LocalDate.now(),
    )
    if (showSync) {
        SyncSheet(
            onDismiss = { showSync = false },
            syncOn = syncOn,
            onSyncChange = { syncOn = it },
            onSynced = { refresh() },
        )
    }
}

@Composable
fun HealthScreen(
    snapshot: Snapshot?, error: String?, syncOn: Boolean, busy: Boolean,
    tab: Int, onTab: (Int) -> Unit, onRefresh: () -> Unit, onSync: () -> Unit, today: LocalDate,
) {
    // Keyed by tab index, so each tab's scroll and saved picks are kept while it is hidden.
    val pages = rememberSaveableStateHolder()
    Column(modifier = Modifier.fillMaxSize().windowInsetsPadding(WindowInsets.safeDrawing)) {
        Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
            // Each tab keeps its own saved state while switching between tabs.
            pages.SaveableStateProvider(tab) {
                PageScaffold(
                    TabNames[tab],
                    actions = {
                        TextButton(onClick = onRefresh, enabled = !busy) { Text(if (busy) "Loading..." else "Refresh") }
                        TextButton(onClick = onSync) { Text("Sync") }
                    },
                ) { pad ->
                    if (snapshot == null) {
                        Box(Modifier.fillMaxSize().padding(pad), contentAlignment = Alignment.Center) {
                            CircularProgressIndicator()
                        }
                    } else when (tab) {
                        0 -> TodayTab(snapshot, error, syncOn, today, pad, onSync, onRefresh)
                        1 -> TrendsTab(snapshot, today, pad)
                        2 -> SleepTab(snapshot, today, pad)
                        3 -> BodyTab(snapshot, today, pad)
                        else -> InsightsTab(snapshot, today, pad)
                    }
                }
            }
        }
        BottomNav(
            listOf(
                NavItem.of("Today", Glyphs.today),
                NavItem.of("Trends", Glyphs.trends),
                NavItem("Sleep", HealthIcons.moon),
                NavItem.of("Body", Glyphs.body),
                NavItem.of("Insights", Glyphs.insights),
            ),
            tab, onTab, Modifier.height(IntrinsicSize.Min),
        )
    }
}

// ── TODAY ────────────────────────────────────────────────────────────────────
@Composable
internal fun TodayTab(snap: Snapshot, error: String?, syncOn: Boolean, today: LocalDate, pad: PaddingValues,
                      onSync: () -> Unit, onRefresh: () -> Unit) {
    // 600dp is the breakpoint for the two-pane layout, used by every tab.
    val wide = screenSize().widthDp >= 600
    val tiles = remember(snap, today) { todayTiles(snap, today) }
    val row = snap.rows[today]
    val more = buildList<Pair<String, String>> {
        row?.let { r ->
            r.carbsG?.let { add("Carbs" to "${it.toInt()} g") }
            r.fatG?.let { add("Fat" to "${it.toInt()} g") }
            if (r.doses > 0) add("Doses logged" to r.doses.toString())
        }
    }
    // In wide mode head and tail each become their own list; in narrow mode both feed one
    // LazyColumn, so item keys must stay unique across head, tail and notes together.
    val head: LazyListScope.() -> Unit = {
        if (!syncOn) item("off") { Block(null) { Banner("Sync is off", action = "Turn on", onAction = onSync) } }
        item("date") { Block(today.toString()) { FootNote("Updated ${agoText(snap.loadedAt)}") } }
        if (error != null && snap.rows.isEmpty()) {
            item("err") {
                Block(null) { Banner(error, tone = BannerTone.Warning, action = "Retry", onAction = onRefresh) }
            }
        } else if (tiles.isEmpty()) {
            item("empty") { Block(null) { Banner("No data yet") } }
        } else {
            item("tiles") { Block(null) { TileGrid(tiles = tiles) } }
        }
    }
    val tail: LazyListScope.() -> Unit = {
        if (more.isNotEmpty()) {
            item("extra") { Block("More") { more.forEach { (k, v) -> KeyValueRow(k, value = v) } } }
        }
        item("hc") {
            Block("Health Connect") {
                KitButton(if (syncOn) "Sync settings" else "Turn on sync", onSync, Modifier.fillMaxWidth())
            }
        }
        notes(snap)
    }
    if (wide) {
        TwoPane(first = { pageList(pad, head) }, second = { pageList(pad, tail) }, split = 0.56f)
    } else {
        pageList(pad) {
            head()
            tail()
        }
    }
}

// ── TRENDS ───────────────────────────────────────────────────────────────────
@Composable
internal fun TrendsTab(snap: Snapshot, today: LocalDate, pad: PaddingValues) {
    val rows = snap.rows
    val wide = screenSize().widthDp >= 600
    var range by rememberSaveable { mutableIntStateOf(0) }
    var key by rememberSaveable { mutableStateOf("") }
    // Availability uses the longest range (90 days), so a metric with data only in older days
    // still gets a button and shows an empty chart at 7 days.
    val span = remember(snap) { Days.window(today, 90) }
    val available = remember(snap) { Metric.entries.filter { Days.series(rows, it, span).any { v -> v != null } } }
    if (available.isEmpty()) {
        pageList(pad) {
            item { Block(null) { Banner("Not enough data for trends yet.") } }
            notes(snap)
        }
        return
    }
    // A saved name that no longer has data falls back to the first available metric; "" means none
    // picked yet.
    val active = available.firstOrNull { it.name == key } ?: available[0]
    val n = RangeDays[range]
    val detail: LazyListScope.() -> Unit = {
        item("range") {
            Block(null) {
                Row(horizontalArrangement = Arrangement.spacedBy(Space.sm)) {
                    RangeDays.forEachIndexed { i, d ->
                        KitButton("$d days", { range = i }, enabled = i != range)
                    }
                }
            }
        }
        item("chart") {
            val days = Days.window(today, n)
            Block(null) {
                ChartCard(Days.series(rows, active, days), days, metricColor(active), active.name, {}, true)
            }
        }
        item("sum") {
            // Only days with a value count; missing days are skipped, not treated as zero. With
            // none in range the block stays empty.
            val vals = Days.series(rows, active, Days.window(today, n)).filterNotNull()
            Block(null) {
                if (vals.isNotEmpty()) {
                    KeyValueRow("Average", value = vals.average().thousands())
                    KeyValueRow("Lowest", value = vals.min().thousands())
                    KeyValueRow("Highest", value = vals.max().thousands())
                }
            }
        }
        notes(snap)
    }
    if (wide) {
        TwoPane(
            first = {
                pageList(pad) {
                    item {
                        Block(null) {
                            for (m in available) {
                                // The button shows the latest value from the past 7 days, or the
                                // bare name if there is none.
                                val last = Days.series(rows, m, Days.window(today, 7)).lastOrNull { it != null }
                                KitButton(
                                    if (last != null) "${m.name}  ${last.thousands()}" else m.name,
                                    { key = m.name }, Modifier.fillMaxWidth(), enabled = m != active,
                                )
                            }
                        }
                    }
                }
            },
            second = { pageList(pad, detail) },
            split = 0.42f,
        )
    } else {
        pageList(pad) {
            item("chips") {
                Block(null) {
                    Row(
                        Modifier.horizontalScroll(rememberScrollState()),
                        horizontalArrangement = Arrangement.spacedBy(Space.sm),
                    ) {
                        for (m in available) KitButton(m.name, { key = m.name }, enabled = m != active)
                    }
                }
            }
            detail()
        }
    }
}

// ── SLEEP ────────────────────────────────────────────────────────────────────
@Composable
internal fun SleepTab(snap: Snapshot, today: LocalDate, pad: PaddingValues) {
    val rows = snap.rows
    val wide = screenSize().widthDp >= 600
    val den = remember(snap) { Days.window(today, 14) }
    val sle = remember(snap) { den.map { rows[it]?.sleepMin } }
    // -1 when no day in the 14-day window has sleep.
    val night = sle.indexOfLast { it != null }
    if (night < 0) {
        pageList(pad) {
            item { Block(null) { Banner("No sleep recorded yet.") } }
            notes(snap)
        }
        return
    }
    val stats = SleepMath.stats(sle)
    val left: LazyListScope.() -> Unit = {
        item("hero") {
            Block(if (den[night] == today) "Last night" else den[night].toString()) {
                // sle[night] is non-null because night came from indexOfLast on non-null; toInt
                // truncates, so 431.8 shows as 431.
                Text("${sle[night]!!.toInt()} min", color = Tokens.ink, style = AppType.titleLarge.merge(Tabular))
            }
        }
        if (stats != null) item("cons") { Block("Consistency") { FootNote(stats.toString()) } }
    }
    val right: LazyListScope.() -> Unit = {
        item("chart") { Block(null) { ChartCard(sle, den, Tokens.ink, "min", {}, false) } }
        notes(snap)
    }
    if (wide) {
        TwoPane(first = { pageList(pad, left) }, second = { pageList(pad, right) }, split = 0.42f)
    } else {
        pageList(pad) {
            left()
            right()
        }
    }
}

// ── BODY ─────────────────────────────────────────────────────────────────────
@Composable
internal fun BodyTab(snap: Snapshot, today: LocalDate, pad: PaddingValues) {
    val rows = snap.rows
    val wide = screenSize().widthDp >= 600
    val span = remember(snap) { Days.window(today, 7) }
    val plan = snap.gym.plan
    // Every part of this tab waits on gym data: with none, food and weight are not shown either.
    if (snap.gym.isEmpty()) {
        pageList(pad) {
            item { Block(null) { Banner("No gym data yet.") } }
            notes(snap)
        }
        return
    }
    val row = rows[today]
    // Counts days in the 7-day window that have a row with food logged, shown as "n of 7".
    val foodDays = span.mapNotNull { rows[it] }.filter { it.hasFood }
    // Newest first; distinctBy keeps the first, so the newest copy of a repeated id stays and the
    // count is at most 8.
    val recent = snap.gym.workouts.takeLast(8).reversed().distinctBy { it.id }
    val hasWeight = Days.series(rows, Metric.Weight, Days.window(today, 90)).any { it != null }
    val food: LazyListScope.() -> Unit = {
        if (row != null && row.hasFood || plan != null) {
            item("food") {
                Block("Food") {
                    MacroBar("Carbs", row?.carbsG, null, "g", Tokens.ink)
                    MacroBar("Fat", row?.fatG, null, "g", Tokens.ink)
                }
            }
        }
        if (foodDays.isNotEmpty()) {
            item("week") { Block("This week") { KeyValueRow("Days with food logged", value = "${foodDays.size} of 7") } }
        }
    }
    val body: LazyListScope.() -> Unit = {
        if (recent.isNotEmpty()) {
            item("wk") { Block("Recent workouts") { KeyValueRow("Logged", value = recent.size.toString()) } }
        }
        if (hasWeight) {
            item("weight") {
                val days = Days.window(today, 90)
                Block("Weight") {
                    ChartCard(Days.series(rows, Metric.Weight, days), days, metricColor(Metric.Weight), "kg", {}, true)
                }
            }
        }
        notes(snap)
    }
    if (wide) {
        TwoPane(first = { pageList(pad, food) }, second = { pageList(pad, body) }, split = 0.46f)
    } else {
        pageList(pad) {
            food()
            body()
        }
    }
}

// ── INSIGHTS ─────────────────────────────────────────────────────────────────
@Composable
internal fun InsightsTab(snap: Snapshot, today: LocalDate, pad: PaddingValues) {
    val items = remember(snap) { Insights.compute(snap.rows, today) }
    pageList(pad) {
        if (items.isEmpty()) {
            item { Block(null) { Banner("No insights yet") } }
        } else {
            item { Block(null) { for (i in items) Banner(i.toString(), Modifier.fillMaxWidth()) } }
        }
        notes(snap)
    }
}

// ── shared ───────────────────────────────────────────────────────────────────
@Composable
internal fun pageList(pad: PaddingValues, content: LazyListScope.() -> Unit) {
    // Only the scaffold's top padding is applied; the bottom uses the fixed bottom gap instead.
    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(top = Space.lg + pad.calculateTopPadding(), bottom = Tokens.sizes.bottomGap),
        content = content,
    )
}

private fun LazyListScope.notes(s: Snapshot) {
    if (s.notes.isNotEmpty()) {
        item("notes") {
            Column(Modifier.padding(vertical = Space.sm)) { Notes(s) }
        }
    }
}

@Composable
private fun Notes(snap: Snapshot) {
    Column(
        modifier = Modifier.padding(horizontal = pageGutter()),
        verticalArrangement = Arrangement.spacedBy(Space.sm),
    ) {
        for (n in snap.notes) Banner(n, Modifier.fillMaxWidth())
    }
}

@Composable
private fun MacroBar(label: String, value: Double?, goal: Double?, unit: String, color: Color) {
    // Nothing is drawn when there is neither a value nor a goal.
    if (value == null && goal == null) return
    Column(verticalArrangement = Arrangement.spacedBy(Space.lg)) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(label, color = Tokens.ink, style = AppType.bodyMedium)
            // A missing value with a goal shows as "0 of goal".
            val shown = value?.thousands() ?: "0"
            Text(
                if (goal != null) "$shown of ${goal.thousands()} $unit" else "$shown $unit",
                color = Tokens.muted, style = AppType.bodyMedium.merge(Tabular),
            )
        }
        val v = value ?: 0.0
        val g = goal ?: 0.0
        var fraction = 0f
        // Without a positive goal the bar stays empty. With a goal, 150 of 200 gives 0.75 and 300
        // of 200 is clamped to 1.
        if (!v.isNaN() && !g.isNaN() && g > 0.0) {
            val f = (v / g).toFloat()
            // Infinite over infinite gives NaN, which also leaves the bar empty.
            if (!f.isNaN()) fraction = f.coerceIn(0f, 1f)
        }
        ProgressLine(fraction = fraction, color = color, height = Space.lg)
    }
}

// ── CHART ────────────────────────────────────────────────────────────────────
@Composable
private fun ChartCard(
    values: List<Double?>, dates: List<LocalDate>, color: Color,
    title: String, onSelect: (Int?) -> Unit, smooth: Boolean,
    modifier: Modifier = Modifier,
) {
    // The pick resets when the day count or title changes, so switching range or metric never
    // keeps an index from the other series.
    var sel by remember(dates.size, title) { mutableIntStateOf(-1) }
    // Without a valid pick, the latest day that has a value is shown.
    val shown = if (sel >= 0 && sel < values.size && values[sel] != null) sel else values.indexOfLast { it != null }
    Panel(modifier) {
        Text(title, color = Tokens.muted, style = AppType.bodySmall)
        if (shown >= 0) {
            Text(
                "${dates.getOrNull(shown) ?: ""}  ${values[shown]!!.thousands()}",
                color = Tokens.ink, style = AppType.titleLarge.merge(Tabular),
            )
        }
        Sparkline(values, color, shown, smooth) {
            sel = it
            onSelect(it)
        }
    }
}

// ── tiles ────────────────────────────────────────────────────────────────────
data class TileData(val icon: ImageVector, val color: Color, val label: String,
                    val value: String, val sub: String?, val fraction: Float?)

@Composable
internal fun StatTile(data: TileData, modifier: Modifier = Modifier) {
    /**
     * The tile text joins label, value and sub, skipping a null sub, e.g. "Heart rate, 62 bpm,
     * Average".
     */
    Tile(listOfNotNull(data.label, data.value, data.sub).joinToString(", "), modifier) {
        Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(Space.sm)) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(Space.sm),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                TintIcon(data.icon, tint = data.color)
                Text(data.label, color = Tokens.muted, style = AppType.bodySmall,
                    maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
            Text(data.value, color = Tokens.ink, style = AppType.titleLarge.merge(Tabular),
                maxLines = 1, overflow = TextOverflow.Ellipsis)
            if (data.sub != null) {
                Text(data.sub, color = Tokens.muted, style = AppType.labelLarge.merge(Tabular), maxLines = 2)
            }
            if (data.fraction != null) {
                ProgressLine(fraction = data.fraction, color = data.color, height = Space.lg)
            }
        }
    }
}

@Composable
internal fun TileGrid(tiles: List<TileData>, modifier: Modifier = Modifier) {
    BoxWithConstraints(modifier = modifier.fillMaxWidth()) {
        // 3 columns from 420dp up. With 7 tiles that gives rows of 3, 3 and 1, and the last row
        // gets 2 spacers.
        val cols = if (maxWidth >= 420.dp) 3 else 2
        Column(verticalArrangement = Arrangement.spacedBy(Space.xs)) {
            tiles.chunked(cols).forEach { group ->
                Row(
                    modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Max),
                    horizontalArrangement = Arrangement.spacedBy(Space.xs),
                ) {
                    group.forEach { StatTile(it, Modifier.weight(1f).fillMaxHeight()) }
                    // Pads a short last row so its tiles keep the same width as the others.
                    repeat(cols - group.size) { Spacer(Modifier.weight(1f)) }
                }
            }
        }
    }
}

@Composable
internal fun Block(title: String?, modifier: Modifier = Modifier, foot: String? = null,
                   content: @Composable () -> Unit) {
    Column(modifier = modifier.fillMaxWidth().padding(vertical = Space.sm)) {
        if (title != null) {
            Column(modifier = Modifier.padding(horizontal = pageGutter())) { SectionTitle(title) }
        }
        Column(modifier = Modifier.padding(horizontal = pageGutter())) { content() }
        if (foot != null) {
            Column(modifier = Modifier.padding(horizontal = pageGutter())) { FootNote(foot) }
        }
    }
}

// ── sync ─────────────────────────────────────────────────────────────────────
@Composable
private fun SyncSheet(onDismiss: () -> Unit, syncOn: Boolean, onSyncChange: (Boolean) -> Unit, onSynced: () -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val avail = remember { HcReader.available(ctx) }
    // Stays 0 until the permission check below finishes or the launcher returns.
    var granted by remember { mutableIntStateOf(0) }
    var msg by remember { mutableStateOf(HealthSyncer.lastMessage()) }
    var busy by remember { mutableStateOf(false) }
    var queued by remember { mutableIntStateOf(0) }
    val contract = PermissionController.createRequestPermissionResultContract()

    fun run() {
        scope.launch {
            busy = true
            val o = withContext(Dispatchers.IO) { HealthSyncRun(ctx)() }
            // A null outcome means no sync ran, and this is shown instead of keeping the old
            // message.
            msg = o?.message ?: "Sync did not run."
            queued = withContext(Dispatchers.IO) { HealthEnv.queue.size() }
            busy = false
            // Home reloads after every sync attempt, whatever the outcome.
            onSynced()
        }
    }

    // The result holds the permissions granted. Any grant, even partial, turns sync on; the
    // missing ones are then flagged by the banner in SyncContent.
    val launcher = rememberLauncherForActivityResult(contract) { got ->
        granted = got.size
        if (got.isNotEmpty()) {
            HealthSyncer.enabled = true
            onSyncChange(true)
            run()
        } else {
            msg = "No access was given, so sync stays off."
        }
    }

    LaunchedEffect(Unit) {
        withContext(Dispatchers.IO) {
            // Granted permissions are only asked for when Health Connect is available; otherwise
            // the count stays 0.
            if (avail) granted = HcReader.granted(ctx).size
            queued = HealthEnv.queue.size()
        }
    }

    Sheet(onDismiss) {
        SyncContent(
            avail, syncOn, granted, HcReader.permissions.size, queued, HealthSyncer.lastOk(), busy, msg,
            onClose = onDismiss,
            onTurnOn = { launcher.launch(HcReader.permissions) },
            onSyncNow = { run() },
            onTurnOff = {
                HealthSyncer.enabled = false
                onSyncChange(false)
            },
        )
    }
}

@Composable
fun SyncContent(
    avail: Boolean, syncOn: Boolean, granted: Int, total: Int, queued: Int, lastOk: Long, busy: Boolean, msg: String,
    onClose: () -> Unit, onTurnOn: () -> Unit, onSyncNow: () -> Unit, onTurnOff: () -> Unit,
) {
    pageGutter()
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()).padding(bottom = Space.md),
        verticalArrangement = Arrangement.spacedBy(Space.sm),
    ) {
        SheetHeader(null, null, onClose, null, null, false)
        // An unavailable Health Connect takes precedence; the missing-access warning only shows
        // when sync is on.
        if (!avail) {
            Banner("Health Connect is not available on this phone.",
                Modifier.padding(horizontal = pageGutter()), BannerTone.Warning)
        } else if (syncOn && granted < total) {
            Banner("Some access is missing, so some numbers are not read.",
                Modifier.padding(horizontal = pageGutter()), BannerTone.Warning, "Allow", onTurnOn)
        }
        InfoSection(
            title = "What it does",
            text = "Keel Health can read steps, heart rate, sleep and active energy that Health Connect keeps on this phone, and send them to your own server so they show up here. It is off until you turn it on, it only reads (nothing is written to Health Connect), and the numbers go nowhere except your server.",
        ) {
            KeyValueRow("Health Connect", value = if (avail) "Available" else "Not available")
            KeyValueRow("Access given", value = "$granted of $total")
            KeyValueRow("Waiting to upload", value = queued.toString())
            // lastOk of 0 or less means no upload has succeeded.
            KeyValueRow("Last upload", value = if (lastOk > 0L) agoText(lastOk) else "never")
        }
        Column(
            modifier = Modifier.padding(horizontal = pageGutter()),
            verticalArrangement = Arrangement.spacedBy(Space.sm),
        ) {
            if (!syncOn) {
                KitButton("Turn on sync", onTurnOn, Modifier.fillMaxWidth(), enabled = !busy)
            } else {
                KitButton(if (busy) "Syncing..." else "Sync now", onSyncNow, Modifier.fillMaxWidth(), enabled = !busy)
                KitButton("Turn off sync", onTurnOff, Modifier.fillMaxWidth(), style = ButtonStyle.Tonal)
            }
            if (!msg.isBlank()) {
                Text(msg, color = Tokens.muted, style = AppType.labelLarge)
            }
        }
    }
}

// ── helpers ──────────────────────────────────────────────────────────────────
private fun agoText(ms: Long, now: Long = System.currentTimeMillis()): String {
    // Whole minutes, rounded down: 90 minutes reads "1 h ago", 1440 reads "1 days ago". A time in
    // the future gives a negative m and reads "just now".
    val m = (now - ms) / 60_000
    return when {
        m < 1 -> "just now"
        m < 60 -> "$m min ago"
        m < 1440 -> "${m / 60} h ago"
        else -> "${m / 1440} days ago"
    }
}

/**
 * Fallback built only from the days kept in the local store under "hc_days"; loadedAt is now, so the
 * header reads "Updated just now".
 */
internal fun emptySnapshot() = Snapshot(
    gym = GymData(),
    notes = emptyList(),
    local = LocalDays.decode(HealthEnv.store.getString("hc_days")),
    server = emptyList(),
    loadedAt = System.currentTimeMillis(),
)

private fun todayTiles(s: Snapshot, today: LocalDate): List<TileData> {
    val row = s.rows[today]
    // Rings use default goals; today's row may be null here.
    val rings = Rings.forDay(row, Goals(), s.gym.plan)
    val tiles = mutableListOf<TileData>()
    for (r in rings) {
        tiles.add(TileData(
            ringIcon(r.id), ringColor(r.id), r.label, r.shown, r.goalText, r.fraction))
    }
    if (row != null) {
        row.avgBpm?.let {
            tiles.add(TileData(metricIcon(Metric.Heart), metricColor(Metric.Heart), "Heart rate", "${it.toInt()} bpm",
                row.restingBpm?.let { rest -> "Resting ${rest.toInt()} bpm" } ?: "Average", null))
        }
        if (row.workouts > 0)
            tiles.add(TileData(metricIcon(Metric.Workouts), metricColor(Metric.Workouts), "Workouts",
                row.workouts.toString(), hm(row.workoutMin), null))
    }
    // The last weight entry in the list is taken as the latest.
    val w = s.gym.metrics.lastOrNull { it.type == "weight" }
    if (w != null) tiles.add(TileData(metricIcon(Metric.Weight), metricColor(Metric.Weight), "Last weight",
        "%.1f kg".format(Locale.US, w.value), null, null))
    return tiles
}
