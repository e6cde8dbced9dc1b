/*
 * Renders the health home screen and its five tabs from one loaded Snapshot. HealthHome owns the
 * state: the tab, the snapshot, the load error, the busy flag, the sync flag and the running load
 * job. When sync is on it runs one sync before the first load, then passes everything down to
 * HealthScreen, which picks a tab composable by index. Each tab builds LazyListScope lambdas that
 * are stacked in one pageList on narrow windows, or split across a TwoPane when the window width
 * is at least 600. SyncSheet asks for Health Connect access and runs syncs, then calls back so
 * HealthHome reloads.
 */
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
import androidx.compose.material3.MaterialTheme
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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.health.connect.client.PermissionController
import java.time.LocalDate
import java.util.Locale
import app.ui.AdaptiveBottomSheet
import app.ui.AppTheme
import app.ui.ButtonComponents
import app.ui.ButtonVariant
import app.ui.ContentSurface
import app.ui.IconItem
import app.ui.IconType
import app.ui.SheetHeader
import app.ui.SpacingTokens
import app.ui.TwoPane
import app.ui.horizontalInset
import app.ui.windowSize
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The tab index reads this list directly in HealthScreen, so its order must match the when
 * branches there and the bottom bar items; an index above 4 would throw.
 */
private val TabNames = listOf("Today", "Trends", "Sleep", "Body", "Insights")
/**
 * TrendsTab reads RangeDays[range], so range index 0, 1 and 2 give 7, 30 and 90 days, and the
 * saved range must stay within 0..2.
 */
internal val RangeDays = listOf(7, 30, 90)

/**
 * Only the tab and the sheet flag survive recreation; snap starts as null again, so the spinner
 * shows until the LaunchedEffect below loads it once more.
 */
@Composable
fun HealthHome() {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    var tab by rememberSaveable { mutableIntStateOf(0) }
    var snap by remember { mutableStateOf<Snapshot?>(null) }
    var err by remember { mutableStateOf<String?>(null) }
    var busy by remember { mutableStateOf(false) }
    var showSync by rememberSaveable { mutableStateOf(false) }
    // Copied from HealthSyncer.enabled once; after that only the sheet's onSyncChange callback
    // changes it.
    var syncOn by remember { mutableStateOf(HealthSyncer.enabled) }
    // Holds the running load, so refresh can cancel it before it starts another.
    var load by remember { mutableStateOf<Job?>(null) }

    // Loads the snapshot off the main thread; falls back to the locally kept days when nothing could be loaded.
    // A new load cancels the one still running, so an older snapshot never replaces a newer one.
    fun refresh() {
        load?.cancel()
        load = scope.launch {
            busy = true
            // runCatching turns any exception from HealthRepo.load into a failed Result, so a
            // failed load still reaches the lines below instead of ending the coroutine.
            val r = withContext(Dispatchers.IO) { runCatching { HealthRepo.load() } }
            // A successful load sets err back to null, which clears an earlier error; a failure
            // with no message reads "Could not load your data: unknown error".
            err = r.exceptionOrNull()?.let { "Could not load your data: " + (it.message ?: "unknown error") }
            // The fallback keeps err set, so TodayTab can still show the error prompt when the
            // fallback has no rows either.
            snap = r.getOrNull() ?: withContext(Dispatchers.IO) { emptySnapshot() }
            // Runs only when the load finishes; a cancelled load leaves busy true, and the load
            // that replaced it clears it.
            busy = false
        }
    }

    // Keyed on Unit, so this runs once each time the screen enters composition; the sync finishes
    // on IO before the first refresh, so the spinner covers both steps.
    LaunchedEffect(Unit) {
        if (HealthSyncer.enabled) {
            withContext(Dispatchers.IO) { HealthSyncRun(ctx)() }
        }
        refresh()
    }

    // today is read again on every recomposition, so the tabs move to a new date without waiting
    // for a reload.
    HealthScreen(
        snapshot = snap, error = err, syncOn = syncOn, busy = busy,
        tab = tab, onTab = { tab = it },
        onRefresh = { if (!busy) refresh() },
        onSync = { showSync = true },
        today = LocalDate.now(),
    )
    // showSync is saveable, so an open sheet opens again after recreation.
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
    val pages = rememberSaveableStateHolder()
    Column(modifier = Modifier.fillMaxSize().windowInsetsPadding(WindowInsets.safeDrawing)) {
        // weight(1f) gives the page all the height left after the bottom bar has been measured.
        Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
            // Each tab keeps its own saved state while switching between tabs.
            pages.SaveableStateProvider(tab) {
                ButtonComponents.renderPageScaffold(
                    TabNames[tab],
                    actions = {
                        TextButton(onClick = onRefresh, enabled = !busy) { Text(if (busy) "Loading..." else "Refresh") }
                        TextButton(onClick = onSync) { Text("Sync") }
                    },
                    edgeToEdge = false,
                ) { pad ->
                    if (snapshot == null) {
                        // Only visible before the first load ends, because snap is never set back
                        // to null.
                        Box(Modifier.fillMaxSize().padding(pad), contentAlignment = Alignment.Center) {
                            CircularProgressIndicator()
                        }
                    } else when (tab) {
                        // Tabs 0 to 3 are matched here; every other index falls through to
                        // Insights.
                        0 -> TodayTab(snapshot, error, syncOn, today, pad, onSync, onRefresh)
                        1 -> TrendsTab(snapshot, today, pad)
                        2 -> SleepTab(snapshot, today, pad)
                        3 -> BodyTab(snapshot, today, pad)
                        else -> InsightsTab(snapshot, today, pad)
                    }
                }
            }
        }
        // The bar draws each item's name as a chip.
        ButtonComponents.renderItemRow(
            listOf(
                IconItem.createItem("Today", Glyphs.today),
                IconItem.createItem("Trends", Glyphs.trends),
                IconItem("Sleep", HealthIcons.Moon),
                IconItem.createItem("Body", Glyphs.body),
                IconItem.createItem("Insights", Glyphs.insights),
            ).map { it.name },
            tab, onTab, Modifier.height(IntrinsicSize.Min),
        )
    }
}

// ── TODAY ────────────────────────────────────────────────────────────────────
@Composable
internal fun TodayTab(snap: Snapshot, error: String?, syncOn: Boolean, today: LocalDate, pad: PaddingValues,
                      onSync: () -> Unit, onRefresh: () -> Unit) {
    // The same 600 threshold picks the two-pane layout in the Trends, Sleep and Body tabs.
    val wide = windowSize().width >= 600
    // Tiles are rebuilt only when the snapshot or the date changes, not on every recomposition.
    val tiles = remember(snap, today) { todayTiles(snap, today) }
    val row = snap.rows[today]
    // Carbs and fat are cut to whole grams (12.9 gives "12 g"), and doses show only when above
    // zero; with no row for today the list stays empty and the extra block is left out.
    val more = buildList<Pair<String, String>> {
        row?.let { r ->
            r.carbsG?.let { add("Carbs" to "${it.toInt()} g") }
            r.fatG?.let { add("Fat" to "${it.toInt()} g") }
            if (r.doses > 0) add("Doses logged" to r.doses.toString())
        }
    }
    // The error prompt replaces the tiles only when there are no rows at all; when the fallback
    // still has local days, the error is hidden and those days show as tiles.
    val head: LazyListScope.() -> Unit = {
        if (!syncOn) item("off") { TodayTabSetupPrompt(onSync)() }
        item("date") { TodayTabHeaderDetails(today, snap)() }
        if (error != null && snap.rows.isEmpty()) {
            item("err") {
                TodayTabErrorPrompt(error, onRefresh)()
            }
        } else if (tiles.isEmpty()) {
            item("empty") { EmptyTodayContent() }
        } else {
            item("tiles") { TodayTabTileSection(tiles)() }
        }
    }
    // In narrow mode head and tail share one LazyColumn, so their item keys ("off", "date", "err",
    // "empty", "tiles", "extra", "hc", "notes") must stay distinct, because LazyColumn rejects a
    // repeated key.
    val tail: LazyListScope.() -> Unit = {
        if (more.isNotEmpty()) {
            item("extra") { TodayTabAlsoToday(ArrayList(more))() }
        }
        item("hc") {
            TodayTabSyncRow(syncOn, onSync)()
        }
        notes(snap)
    }
    if (wide) {
        // The head side takes 56% of the width and the tail side the rest.
        TwoPane(primary = { TodayTabHeadContent(pad, head)() }, detail = { TodayTabTailContent(pad, tail)() }, primaryFraction = 0.56f)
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
    val wide = windowSize().width >= 600
    // The range and metric pickers write these states.
    val rangeState = rememberSaveable { mutableIntStateOf(0) }
    // The pickers write the key as a metric name; when it names no available metric, active below
    // falls back to the first one.
    val keyState = rememberSaveable { mutableStateOf<String?>("") }
    val range by rangeState
    val key by keyState
    // Always the longest range of 90 days, so a metric is offered when it has any value in that
    // window, even if the chosen 7-day range holds none.
    val span = remember(snap) { Days.window(today, 90) }
    // Metric.entries keeps enum order, so the chip order and the fallback metric follow how Metric
    // declares its entries.
    val available = remember(snap) { Metric.entries.filter { Days.series(rows, it, span).any { v -> v != null } } }
    // With no metric holding data, only the empty content and notes render, and the return skips
    // the pickers that index into available.
    if (available.isEmpty()) {
        pageList(pad) {
            item { NoTrendsContent() }
            notes(snap)
        }
        return
    }
    val active = available.firstOrNull { it.name == key } ?: available[0]
    // The chart and the summary both use this day count, so they always cover the same span.
    val n = RangeDays[range]
    val detail: LazyListScope.() -> Unit = {
        item("range") {
            TrendsRangeSelectorSection(rangeState)
        }
        item("chart") {
            TrendsChartSection(today, n, rows, active)
        }
        item("sum") {
            TrendsSummarySection(today, n, rows, active)
        }
        notes(snap)
    }
    if (wide) {
        // The number list on the left replaces the metric chips that the narrow layout shows above
        // the chart.
        TwoPane(
            primary = {
                pageList(pad) {
                    item {
                        TrendsNumbersSection(available, rows, today, keyState, active)
                    }
                }
            },
            detail = { TrendsPage(pad, detail) },
            primaryFraction = 0.42f,
        )
    } else {
        pageList(pad) {
            item("chips") {
                TrendsMetricChipsSection(available, active, keyState)
            }
            detail()
        }
    }
}

// ── SLEEP ────────────────────────────────────────────────────────────────────
@Composable
internal fun SleepTab(snap: Snapshot, today: LocalDate, pad: PaddingValues) {
    val rows = snap.rows
    val wide = windowSize().width >= 600
    // sleepByDay lines up index by index with windowDays, so index i is the sleep for
    // windowDays[i].
    val windowDays = remember(snap) { Days.window(today, 14) }
    val sleepByDay = remember(snap) { windowDays.map { rows[it]?.sleepMin } }
    // The latest day in the 14 that has any sleep; -1 when none do, which leads to the empty
    // content.
    val night = sleepByDay.indexOfLast { it != null }
    if (night < 0) {
        pageList(pad) {
            item { NoSleepContent() }
            notes(snap)
        }
        return
    }
    // stats may be null, and then the consistency block is left out while the hero and the chart
    // still show.
    val stats = SleepMath.stats(sleepByDay)
    val left: LazyListScope.() -> Unit = {
        item("hero") {
            // LocalDate.toString gives an ISO date such as 2000-01-31 when the latest night is not
            // today.
            Block(if (windowDays[night] == today) "Last night" else windowDays[night].toString()) {
                // sleepByDay[night] is non-null because night came from indexOfLast on non-null; toInt
                // truncates, so 431.8 shows as 431.
                Text("${sleepByDay[night]!!.toInt()} min", color = AppTheme.getTheme().textHi, style = MaterialTheme.typography.titleLarge.merge(Tabular))
            }
        }
        if (stats != null) item("cons") { Block("Consistency") { ButtonComponents.showNote(SleepMath.spreadText(stats)) } }
    }
    val right: LazyListScope.() -> Unit = {
        item("chart") { Block(null) { ChartCard(sleepByDay, windowDays, AppTheme.getTheme().textHi, "min", { Metric.Sleep.show(it) }, false) } }
        notes(snap)
    }
    if (wide) {
        TwoPane(primary = { pageList(pad, left) }, detail = { pageList(pad, right) }, primaryFraction = 0.42f)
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
    val wide = windowSize().width >= 600
    // The food week covers the 7 days ending today, while the weight check below looks at 90 days.
    val span = remember(snap) { Days.window(today, 7) }
    val plan = snap.gym.plan
    // This check comes before any row is read, so a snapshot with empty gym data shows only the
    // empty content and notes, even when rows exist.
    if (snap.gym.isEmpty()) {
        pageList(pad) {
            item { NoFoodContent() }
            notes(snap)
        }
        return
    }
    val row = rows[today]
    // Days with no row, and rows without food, are both dropped, so the list can be shorter than
    // seven.
    val foodDays = span.mapNotNull { rows[it] }.filter { it.hasFood }
    // Takes the last eight list entries and reverses them, so the final entry comes first;
    // distinctBy keeps the first of each id after the reversal, so of two copies the later one
    // wins, and fewer than eight may remain.
    val recent = snap.gym.workouts.takeLast(8).reversed().distinctBy { it.id }
    val hasWeight = Days.series(rows, Metric.Weight, Days.window(today, 90)).any { it != null }
    val food: LazyListScope.() -> Unit = {
        if (row != null && row.hasFood || plan != null) {
            item("food") {
                FoodTodayItem(row, plan)()
            }
        }
        if (foodDays.isNotEmpty()) {
            item("week") { FoodWeekItem(foodDays)() }
        }
    }
    val body: LazyListScope.() -> Unit = {
        if (recent.isNotEmpty()) {
            item("wk") { WorkoutsItem(recent)() }
        }
        if (hasWeight) {
            item("weight") {
                WeightItem(today, rows)()
            }
        }
        notes(snap)
    }
    if (wide) {
        // The food side takes 46% of the width.
        TwoPane(primary = { FoodPage(pad, food)() }, detail = { BodyPage(pad, body)() }, primaryFraction = 0.46f)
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
    // Recomputed only when the snapshot changes; each insight's text becomes one banner inside a
    // single block.
    val items = remember(snap) { Insights.compute(snap.rows, today) }
    pageList(pad) {
        if (items.isEmpty()) {
            item { NothingToCompareContent() }
        } else {
            item { Block(null) { for (i in items) ButtonComponents.renderBanner(i.text, Modifier.fillMaxWidth()) } }
        }
        notes(snap)
    }
}

// ── shared ───────────────────────────────────────────────────────────────────
@Composable
internal fun pageList(pad: PaddingValues, content: LazyListScope.() -> Unit) {
    // The top padding adds the scaffold's top inset to a large gap, while the bottom uses a fixed
    // extra-large gap and ignores the inset; no horizontal padding is set, so each item adds
    // horizontalInset itself.
    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(top = SpacingTokens.spacingLarge + pad.calculateTopPadding(), bottom = SpacingTokens.spacingXLarge),
        content = content,
    )
}

/**
 * Uses the fixed key "notes", so each list may call this once; every tab calls it in only one of
 * its two lambdas, which keeps the key unique when the lambdas are stacked.
 */
private fun LazyListScope.notes(s: Snapshot) {
    if (s.notes.isNotEmpty()) {
        item("notes") {
            Column(Modifier.padding(vertical = SpacingTokens.spacingSmall)) { Notes(s) }
        }
    }
}

@Composable
private fun Notes(snap: Snapshot) {
    Column(
        modifier = Modifier.padding(horizontal = horizontalInset()),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSmall),
    ) {
        for (n in snap.notes) ButtonComponents.renderBanner(n, Modifier.fillMaxWidth())
    }
}

@Composable
internal fun MacroBar(label: String, value: Double?, goal: Double?, unit: String, color: Color) {
    // With neither a value nor a goal the bar draws nothing; with only a goal the text shows "0
    // of" that goal.
    if (value == null && goal == null) return
    Column(verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingLarge)) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(label, color = AppTheme.getTheme().textHi, style = MaterialTheme.typography.bodyMedium)
            val shown = value?.thousands() ?: "0"
            Text(
                if (goal != null) "$shown of ${goal.thousands()} $unit" else "$shown $unit",
                color = AppTheme.getTheme().textLo, style = MaterialTheme.typography.bodyMedium.merge(Tabular),
            )
        }
        // Fill fraction, for example: 1500 of a 2000 goal gives 0.75, and 2500 of 2000 gives 1.25,
        // clamped to 1. With no goal, a zero goal or a NaN input the bar stays empty, and an
        // infinite value over an infinite goal gives NaN, which also leaves it at 0.
        val v = value ?: 0.0
        val g = goal ?: 0.0
        var fraction = 0f
        if (!v.isNaN() && !g.isNaN() && g > 0.0) {
            val f = (v / g).toFloat()
            if (!f.isNaN()) fraction = f.coerceIn(0f, 1f)
        }
        ButtonComponents.drawGrowingFill(fraction, color = color, thickness = SpacingTokens.spacingLarge)
    }
}

// ── CHART ────────────────────────────────────────────────────────────────────
@Composable
internal fun ChartCard(
    series: List<Double?>, days: List<LocalDate>, color: Color,
    markerLabel: String, markerValue: (Double) -> String, bars: Boolean,
    modifier: Modifier = Modifier,
) {
    // The pick resets when the day count or label changes, so switching range or metric never
    // keeps an index from the other series.
    var sel by remember(days.size, markerLabel) { mutableIntStateOf(-1) }
    // Without a valid pick, the latest day that has a value is shown.
    val shown = if (sel >= 0 && sel < series.size && series[sel] != null) sel else series.indexOfLast { it != null }
    ContentSurface(modifier) {
        Text(markerLabel, color = AppTheme.getTheme().textLo, style = MaterialTheme.typography.bodySmall)
        if (shown >= 0) {
            // The !! holds because shown is either a checked non-null pick or the result of
            // indexOfLast on non-null; getOrNull guards a days list shorter than the series.
            Text(
                "${days.getOrNull(shown) ?: ""}  ${markerValue(series[shown]!!)}",
                color = AppTheme.getTheme().textHi, style = MaterialTheme.typography.titleLarge.merge(Tabular),
            )
        }
        // The chart gets the shown index to highlight and reports a tapped index through the
        // callback, which becomes sel.
        TrendChart(series, color, shown, { sel = it }, Modifier.fillMaxWidth().height(160.dp), bars)
    }
}

// ── tiles ────────────────────────────────────────────────────────────────────

@Composable
internal fun StatTile(data: TileData, modifier: Modifier = Modifier) {
    // Null parts are dropped before joining, so a heart tile passes text such as "Heart rate, 62
    // bpm, Average" and a tile without sub text passes only two parts.
    ButtonComponents.renderSlotBox(listOfNotNull(data.label, data.value, data.sub).joinToString(", "), modifier) {
        Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSmall)) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSmall),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                ButtonComponents.ThemedIcon(data.icon, null, tint = data.color)
                Text(data.label, color = AppTheme.getTheme().textLo, style = MaterialTheme.typography.bodySmall,
                    maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
            Text(data.value, color = AppTheme.getTheme().textHi, style = MaterialTheme.typography.titleLarge.merge(Tabular),
                maxLines = 1, overflow = TextOverflow.Ellipsis)
            if (data.sub != null) {
                Text(data.sub, color = AppTheme.getTheme().textLo, style = MaterialTheme.typography.labelLarge.merge(Tabular), maxLines = 2)
            }
            // Only tiles built with a fraction get a bar; in todayTiles those are the ring tiles,
            // and the heart, workout and weight tiles pass null.
            if (data.fraction != null) {
                ButtonComponents.drawGrowingFill(data.fraction, color = data.color, thickness = SpacingTokens.spacingLarge)
            }
        }
    }
}

/**
 * At 420dp or wider rows hold three tiles, otherwise two; seven tiles in three columns give rows
 * of 3, 3 and 1, where the last row gets two spacers.
 */
@Composable
internal fun TileGrid(tiles: List<TileData>, modifier: Modifier = Modifier) {
    BoxWithConstraints(modifier = modifier.fillMaxWidth()) {
        val cols = if (maxWidth >= 420.dp) 3 else 2
        Column(verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingXSmall)) {
            tiles.chunked(cols).forEach { group ->
                Row(
                    modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Max),
                    horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingXSmall),
                ) {
                    group.forEach { StatTile(it, Modifier.weight(1f).fillMaxHeight()) }
                    // Pads a short last row so its tiles keep the same width as the others.
                    repeat(cols - group.size) { Spacer(Modifier.weight(1f)) }
                }
            }
        }
    }
}

/**
 * Title, content and note each get the same horizontal inset, so a Block lines up with the Notes
 * banners in the same list.
 */
@Composable
internal fun Block(title: String?, modifier: Modifier = Modifier, note: String? = null,
                   content: @Composable () -> Unit) {
    Column(modifier = modifier.fillMaxWidth().padding(vertical = SpacingTokens.spacingSmall)) {
        if (title != null) {
            Column(modifier = Modifier.padding(horizontal = horizontalInset())) { ButtonComponents.showNote(title) }
        }
        Column(modifier = Modifier.padding(horizontal = horizontalInset())) { content() }
        if (note != null) {
            Column(modifier = Modifier.padding(horizontal = horizontalInset())) { ButtonComponents.showNote(note) }
        }
    }
}

// ── sync ─────────────────────────────────────────────────────────────────────
@Composable
private fun SyncSheet(onDismiss: () -> Unit, syncOn: Boolean, onSyncChange: (Boolean) -> Unit, onSynced: () -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    // Checked once per opening of the sheet; the LaunchedEffect below and the permission result
    // use this value.
    val avail = remember { HcReader.available(ctx) }
    // Starts at 0 and is filled in by the LaunchedEffect, so the "Access given" row briefly reads
    // 0 before the real count arrives.
    var granted by remember { mutableIntStateOf(0) }
    var msg by remember { mutableStateOf(HealthSyncer.lastMessage()) }
    var busy by remember { mutableStateOf(false) }
    var queued by remember { mutableIntStateOf(0) }
    val contract = PermissionController.createRequestPermissionResultContract()

    // Each run ends with onSynced, which reloads the snapshot in HealthHome even when the sync
    // reported nothing; a null outcome shows "Sync did not run.".
    fun run() {
        scope.launch {
            busy = true
            val o = withContext(Dispatchers.IO) { HealthSyncRun(ctx)() }
            msg = o?.message ?: "Sync did not run."
            queued = withContext(Dispatchers.IO) { HealthEnv.queue.size() }
            busy = false
            onSynced()
        }
    }

    // granted becomes the number of permissions in the result; any non-empty result turns sync on
    // and starts a run at once, while an empty one leaves sync off.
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

    // Runs once per opening, on IO, because both the permission lookup and the queue size are read
    // there.
    LaunchedEffect(Unit) {
        withContext(Dispatchers.IO) {
            if (avail) granted = HcReader.granted(ctx).size
            queued = HealthEnv.queue.size()
        }
    }

    AdaptiveBottomSheet(onDismiss) {
        // total is the full permission list size, so SyncContent can tell when only part of the
        // access was given.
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
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()).padding(bottom = SpacingTokens.spacingMedium),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSmall),
    ) {
        SheetHeader(Modifier, null, onClose, "", "Done", false)
        // The unavailable banner wins over the missing-access one, which shows only while sync is
        // on and fewer than all permissions are granted; its "Allow" action reuses onTurnOn to ask
        // again.
        if (!avail) {
            ButtonComponents.renderBanner("Health Connect is not available on this phone.",
                Modifier.padding(horizontal = horizontalInset()), IconType.Warning)
        } else if (syncOn && granted < total) {
            ButtonComponents.renderBanner("Some access is missing, so some numbers are not read.",
                Modifier.padding(horizontal = horizontalInset()), IconType.Warning, "Allow", onTurnOn)
        }
        ButtonComponents.SettingSection(
            title = "What it does",
            subtitle = "Keel Health can read steps, heart rate, sleep and active energy that Health Connect keeps on this phone, and send them to your own server so they show up here. It is off until you turn it on, it only reads (nothing is written to Health Connect), and the numbers go nowhere except your server.",
        ) {
            ButtonComponents.SettingsRow("Health Connect", value = if (avail) "Available" else "Not available")
            ButtonComponents.SettingsRow("Access given", value = "$granted of $total")
            ButtonComponents.SettingsRow("Waiting to upload", value = queued.toString())
            // A lastOk of 0 or less reads as "never"; any other value is shown as an age through
            // agoText.
            ButtonComponents.SettingsRow("Last upload", value = if (lastOk > 0L) agoText(lastOk) else "never")
        }
        Column(
            modifier = Modifier.padding(horizontal = horizontalInset()),
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSmall),
        ) {
            // Turning on and syncing are disabled while busy, but turning off stays enabled.
            if (!syncOn) {
                ButtonComponents.renderButton("Turn on sync", onTurnOn, Modifier.fillMaxWidth(), enabled = !busy)
            } else {
                ButtonComponents.renderButton(if (busy) "Syncing..." else "Sync now", onSyncNow, Modifier.fillMaxWidth(), enabled = !busy)
                ButtonComponents.renderButton("Turn off sync", onTurnOff, Modifier.fillMaxWidth(), variant = ButtonVariant.Secondary)
            }
            if (!msg.isBlank()) {
                Text(msg, color = AppTheme.getTheme().textLo, style = MaterialTheme.typography.labelLarge)
            }
        }
    }
}

// ── helpers ──────────────────────────────────────────────────────────────────
// Numbers keep equal-width digits so that values line up.
private val Tabular = TextStyle(fontFeatureSettings = "tnum")

/**
 * Whole minutes by integer division: 59 seconds gives "just now", 90 minutes gives "1 h ago", 1439
 * gives "23 h ago" and 3000 gives "2 days ago"; a time in the future gives a negative count, which
 * also reads "just now".
 */
private fun agoText(ms: Long, now: Long = System.currentTimeMillis()): String {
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

/**
 * Ring tiles come first, in the order Rings.forDay returns them, then heart rate, workouts and the
 * last weight, each added only when its data exists.
 */
private fun todayTiles(s: Snapshot, today: LocalDate): List<TileData> {
    val row = s.rows[today]
    // Goals() is built fresh with no arguments, so the ring goals come from its defaults, together
    // with the gym plan when one exists.
    val rings = Rings.forDay(row, Goals(), s.gym.plan)
    val tiles = mutableListOf<TileData>()
    for (r in rings) {
        tiles.add(TileData(
            ringIcon(r.id), ringColor(r.id), r.label, r.shown, r.goalText, r.fraction))
    }
    if (row != null) {
        // bpm values are cut to whole numbers; without a resting rate the sub text falls back to
        // "Average".
        row.avgBpm?.let {
            tiles.add(TileData(metricIcon(Metric.Heart), metricColor(Metric.Heart), "Heart rate", "${it.toInt()} bpm",
                row.restingBpm?.let { rest -> "Resting ${rest.toInt()} bpm" } ?: "Average", null))
        }
        // workoutMin is formatted with hm as the sub text, next to the count.
        if (row.workouts > 0)
            tiles.add(TileData(metricIcon(Metric.Workouts), metricColor(Metric.Workouts), "Workouts",
                row.workouts.toString(), row.workoutMin.hm(), null))
    }
    // The latest "weight" entry in the gym metrics, which may come from any day, hence the label
    // "Last weight"; Locale.US keeps the decimal point a dot, so 72.46 shows as "72.5 kg".
    val w = s.gym.metrics.lastOrNull { it.type == "weight" }
    if (w != null) tiles.add(TileData(metricIcon(Metric.Weight), metricColor(Metric.Weight), "Last weight",
        "%.1f kg".format(Locale.US, w.value), null, null))
    return tiles
}
