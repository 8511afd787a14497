/*
 * Collects named analytics events into append-only cache files under the app's cache directory and
 * uploads them as gzip-compressed JSON over HTTP. A singleton is set up by start2, which restores
 * leftover cache files, fetches the advertising ID on a background HandlerThread, queues a
 * first-install or session-start event, and schedules a repeating flush loop on that same thread.
 * Public track calls feed addEvent, which appends to a cache file under a lock on the shared cache
 * list. Each flush sends everything held in memory first, then drains older on-disk files one at a
 * time. Lifecycle callbacks switch the flush interval between foreground and background values.
 */
package abtest;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.raldarel.spider.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton reached through getInstance. start2 must run before any track call, because addEvent
 * locks on the cache list that start2 creates.
 */
public class EventReporter {
    private static EventReporter instance = null;
    private Context context;
    /**
     * CacheFile objects currently held in memory. Every read or change happens inside
     * synchronized(cache), because addEvent runs on caller threads while flushes run on the worker
     * thread.
     */
    private ArrayList cache;
    private Handler handler;
    /**
     * Delay between runs of the flush loop. It holds either foreInterval or backInterval and is
     * multiplied by 1000 when the loop reschedules itself.
     */
    private int reportInterval;   // second
    private int backInterval;     // send interval when at background
    private int foreInterval;     // send interval when at forground
    private AdIdThread worker;

    private String adid;
    /**
     * Hash of adid, used as the index into hosts, so a given ID always maps to the same host entry
     * while the list is unchanged.
     */
    private int adidHash;
    ArrayList hosts;
    /**
     * Only checked for null before sending. The request URL itself is built from the
     * services_server string resource.
     */
    private String host;

    /**
     * Gates most Log.d calls. start2 resets it to false.
     */
    public boolean debug;

    private EventReporter(){
        instance = this;
    }

    /**
     * Its looper backs handler, so the ID fetch, every flush and the file send loop run one after
     * another on this single thread, and no two uploads overlap.
     */
    public class AdIdThread extends HandlerThread {
        public AdIdThread(String handler){
            super(handler);
        }

        @Override
        protected void onLooperPrepared() {
            super.onLooperPrepared();
        }

        @Override
        public void run() {
            super.run();
        }

        /**
         * Blocking Play services lookup, so it is only called from a task posted to handler. It
         * returns null when the lookup throws, or when the info is null, because the
         * NullPointerException from getId is caught below.
         */
        public String fetchAdvertisingId(){
            AdvertisingIdClient.Info advertisingInfo = null;
            try {
                advertisingInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            } catch (GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
                e.printStackTrace();
            } catch (Exception e){
                e.printStackTrace();
            }

            try{
                return advertisingInfo.getId();
            }catch (Exception e){
                e.printStackTrace();
            }

            return null;
        }
    }

    /**
     * Replaces hosts and re-reads the intervals. host is reassigned only when an "ips" array is
     * present, so without one, hosts becomes empty but host keeps its old value.
     */
    public void applyConfig(JSONObject configJson) {
        JSONArray array =  configJson.optJSONArray("ips");

        hosts = new ArrayList<>();
        if(array != null) {
            for (int i = 0; i < array.length(); i++) {
                String s = array.optString(i);
                if (s != null) {
                    hosts.add(s);
                }
            }

            if (hosts.size() > 0) {
                // Java's % keeps the sign of the dividend, hence Math.abs. For example, hash -7
                // with 3 hosts gives -1, so index 1 is used.
                host = (String) hosts.get(Math.abs(adidHash % hosts.size()));
            } else {
                host = "report.example";
            }
        }

        backInterval = configJson.optInt("back", 600);
        // Clamped so background sends are at least 300 s apart. For example, "back": 120 becomes
        // 300.
        backInterval = Math.max(backInterval, 300);

        foreInterval = configJson.optInt("fore", 180);
        foreInterval = Math.max(foreInterval, 30);
        // Resets to the foreground rate even if the app is currently in the background.
        reportInterval = foreInterval;
    }

    /**
     * Order matters here: context and cache must exist before restoreCache, and handler must exist
     * before the lifecycle listener or the delayed loop can post to it.
     */
    public void start2(final Context nextContext, final JSONObject configJson) {
        debug = false;

        // Application context, which the instanceof Application check below relies on.
        context = nextContext.getApplicationContext();
        cache = new ArrayList();
        restoreCache();

        JSONArray array = null;
        hosts = new ArrayList();
        if (configJson != null) {
            array = configJson.optJSONArray("ips");

            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    String s = array.optString(i);
                    if (s != null) {
                        hosts.add(s);
                    }
                }
            }

            backInterval = configJson.optInt("back", 600);
            backInterval = Math.max(backInterval, 300);

            foreInterval = configJson.optInt("fore", 180);
            foreInterval = Math.max(foreInterval, 30);
        } else {
            // A null config uses the default intervals and leaves hosts empty, so host falls back
            // to the default name once the ID task runs.
            backInterval = 600;
            foreInterval = 180;
        }
        reportInterval = foreInterval;

        final SharedPreferences sp = context.getSharedPreferences("cc_logs", 0);
        // Read once at startup. A value of 0 means the firstin event has never been queued.
        final long lastSent = sp.getLong("adid_send", 0);

        // start a worker thread to get adver-id
        worker = new AdIdThread("lyreport_worker");
        worker.start();

        // getLooper blocks until the worker thread has prepared its looper, so the handler is
        // usable immediately.
        handler = new Handler(worker.getLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                adid = worker.fetchAdvertisingId();

                if (adid == null) {
                    // This fallback value is excluded from the firstin check below, so a failed
                    // lookup does not use up the one-time flag.
                    adid = "unknow-adid";
                    if(debug) {
                        Log.d("LYEVENT", "failed to get adid");
                    }
                }
                adidHash = adid.hashCode();

                // Until this task runs, host is null, so flushEvents and sendFile post nothing.
                if (hosts.size() > 0) {
                    host = (String) hosts.get(Math.abs(adidHash % hosts.size()));
                } else {
                    host = "report.example";
                }

                // On first run, firstin takes the place of sessionStart. The flag is committed
                // synchronously before the event is queued, so it is never sent twice from this
                // path.
                if (lastSent == 0 && !adid.equals("unknow-adid")) {
                    SharedPreferences.Editor ed = sp.edit();
                    ed.putLong("adid_send", 1);
                    ed.commit();

                    Map params = new HashMap();
                    params.put("adid", adid);
                    addEvent("firstin", params);
                } else {
                    addEvent("sessionStart", null);
                }
            }
        });

        // Session tracking is wired only when the application context is an Application instance.
        if(context instanceof Application) {
            LifecycleTracker tracker = new LifecycleTracker(new SessionListener() {
                @Override
                public void onBackground() {
                    // Queues sessionEnd on the callback thread, then posts a flush to the worker
                    // so the session's events go out now instead of waiting up to a full interval.
                    reportInterval = backInterval;
                    addEvent("sessionEnd", null);

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            flushEvents();
                        }
                    });
                }

                @Override
                public void onForeground() {
                    // The new rate takes effect on the loop's next reschedule, not on the tick
                    // already pending.
                    reportInterval = foreInterval;
                    addEvent("sessionStart", null);
                }
            }
            );
            ((Application)context).registerActivityLifecycleCallbacks(tracker);
            context.registerComponentCallbacks(tracker);
        }

        // First run is 30 s after start2. Older on-disk files are tried only after the in-memory
        // flush succeeds. They go newest first, one per iteration, until a send fails or none
        // remain.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean result = flushEvents();
                while (result) {
                    CacheFile file = pickCacheFile();
                    if (file == null)
                        break;
                    if(debug) {
                        Log.d("LYEVENT", String.format("send file %s", file.file.getName()));
                    }
                    result = sendFile(file);
                }

                if(handler != null) {
                    // For example, with the foreground default of 180 s, the loop re-posts after
                    // 180000 ms.
                    handler.postDelayed(this, reportInterval * 1000);
                }
            }
        }, 30000);
    }

    /**
     * File names begin with event_cache_ and the creation millis, so sorting by name is roughly
     * oldest to newest. Files are loaded from the newest down until the running event total would
     * pass 1800. For example, with 1000 and 900 events, only the newer file is kept in memory. The
     * older one is closed and left on disk for pickCacheFile.
     */
    private void restoreCache() {
        File root = new File(context.getCacheDir(), "eventcache");
        if (!root.exists()) {
            return;
        }

        File[] files = root.listFiles();
        ArrayList<File> filesNew = new ArrayList<File>();
        for(int i = 0; i < files.length; i++) {
            if(files[i].isFile()) {
                filesNew.add(files[i]);
            }
        }

        Collections.sort(filesNew, new Comparator(){
            public int compareByName(File f1, File f2){
                return f1.getName().compareTo(f2.getName());
            }

            @Override
            public int compare(Object arg0, Object arg1) {
                return compareByName((File)arg0, (File)arg1);
            }
        });

        if (debug) {
            Log.d("LYEVENT", String.format("load file counts %d", filesNew.size()));
        }

        synchronized (cache) {
            int fileCount = 0;
            for (int i = filesNew.size() - 1; i >= 0; i--) {
                CacheFile file = new CacheFile((File) filesNew.get(i));
                // Files with no parsed events are removed rather than kept in memory.
                if (file.size() <= 0 && !file.isFull()) {
                    file.delete();
                    continue;
                }
                fileCount += file.size();
                // The file that crosses the limit is closed and not added. It and all older files
                // stay on disk.
                if (fileCount > 1800) {
                    file.closeStream();
                    break;
                }
                Log.d("LYEVENT", String.format("Event idx %d: event count %d", i, file.size()));
                cache.add(file);
            }
        }
        if (debug) {
            Log.d("LYEVENT", String.format("EventCache restore counts %d", cache.size()));
        }
    }

    /**
     * The timestamp is taken at call time. Under the lock, files being sent are skipped, and full
     * files met before the first usable one are closed and dropped from memory but kept on disk. A
     * new file is created if no usable file remains.
     */
    private void addEvent(String name, Map params) {
        if(debug) {
            Log.d("LYEVENT", String.format("Receive LOG: %s", name));
        }

        if(params==null){
            params = new HashMap();
        }

        long timestamp = System.currentTimeMillis();

        CacheFile selectedFile = null;

        Event evt = new Event();
        evt.name = name;
        evt.params = params;
        evt.time = timestamp;

        synchronized (cache) {
            int i = 0;
            // i advances only past sending files, because remove shifts the next entry into
            // position i.
            while (i < cache.size()) {
                if (((CacheFile) cache.get(i)).sending) {
                    i++;
                    continue;
                }
                if (!((CacheFile) cache.get(i)).isFull()) {
                    selectedFile = (CacheFile) cache.get(i);
                    break;
                }
                ((CacheFile) cache.get(i)).closeStream();
                cache.remove(i);
            }

            if (selectedFile == null) {
                selectedFile = new CacheFile(context);
                cache.add(selectedFile);
            }
            // Writes the event to the list and the file together while still holding the lock, so
            // concurrent callers cannot interleave lines.
            selectedFile.append2(evt);
        }
    }

    /**
     * Uploads one disk-loaded file that is not in the cache list. On success the file is deleted.
     * On failure the sending flag is cleared and its stream closed, so the file stays on disk for
     * a later tick.
     */
    private boolean sendFile(CacheFile file) {
        boolean result = false;
        if (host != null && !file.sending) {
            String fmt = String.format("http://%s:8095/event/report", context.getString(R.string.services_server));
            String evts = file.serialize();
            // Strips the array brackets so the events can be spliced into the envelope. For
            // example, "[{a},{b}]" becomes "{a},{b}".
            evts = evts.substring(1,evts.length()-1);
            result = postEvents("{\"events\":["+evts+"],\"idfa\":\"" + adid + "\",\"app\":\"" + context.getPackageName() + "\"}", fmt);
            if (!result) {
                file.release();
                file.closeStream();
            } else {
                file.delete();
            }
        }
        return result;
    }

    /**
     * Returns the newest file on disk that is not already in the cache list, compared with
     * File.equals. Files with no events are deleted and the search continues. Returns null when
     * nothing is left.
     */
    private CacheFile pickCacheFile() {
        File root = new File(context.getCacheDir(), "eventcache");
        if (!root.exists()) {
            return null;
        }

        CacheFile result = null;
        File[] files = root.listFiles();
        ArrayList<File> filesNew = new ArrayList<File>();
        for(int i = 0; i < files.length; i++) {
            if(files[i].isFile()) {
                filesNew.add(files[i]);
            }
        }

        Collections.sort(filesNew, new Comparator(){
            public int compareByName(File f1, File f2){
                return f1.getName().compareTo(f2.getName());
            }

            @Override
            public int compare(Object arg0, Object arg1) {
                return compareByName((File)arg0, (File)arg1);
            }
        });

        if(debug) {
            Log.d("LYEVENT", String.format("There is %d files in Cache DIR", filesNew.size()));
        }

        synchronized (cache) {
            int idx;
            for (idx = filesNew.size() - 1; idx >= 0; idx--){
                File cur = filesNew.get(idx);
                boolean found = false;
                for (int i = 0; i < cache.size(); i++) {
                    if(cur.equals(((CacheFile)cache.get(i)).file)){
                        found = true;
                        break;
                    }
                }
                if(!found) {
                    if(debug) {
                        Log.d("LYEVENT", String.format("Load file %s", cur.getName()));
                    }
                    result = new CacheFile(cur);
                    if(result.size()>0){
                        if(debug) {
                            Log.d("LYEVENT", String.format("event count %d loaded", result.size()));
                        }
                        return result;
                    }
                    result.delete();
                    result = null;
                }else{
                    if(debug) {
                        Log.d("LYEVENT", String.format("file %s is in memory, skip", cur.getName()));
                    }
                }
            }
        }
        return result;
    }

    /**
     * Builds one envelope from every non-sending in-memory file. serialize marks each of those
     * files as sending, and that flag decides the cleanup after the post.
     */
    private boolean flushEvents(){
        //直接刷新当前cache中的事件
        if(host == null) {
            return false;
        }

        int count = 0;
        String fmt = String.format("http://%s:8095/event/report", context.getString(R.string.services_server));
        StringBuilder builder = new StringBuilder();
        builder.append("{\"events\":[");
        synchronized (cache) {
            for(int i = 0; i < cache.size(); i++){
                CacheFile cacheFile = (CacheFile)cache.get(i);
                if (cacheFile.sending)
                    continue;

                String evts = cacheFile.serialize();
                builder.append(evts.substring(1,evts.length()-1));
                count++;

                if (i != cache.size()-1) {
                    builder.append(",");
                }
            }
        }
        builder.append("],\"idfa\":\"" + adid + "\",\"app\":\"" + context.getPackageName() + "\"}");
        String evstr = builder.toString();

        // An empty cache counts as success, so the send loop still goes on to drain older files on
        // disk.
        if (count == 0)
            return true;

        boolean result = postEvents(evstr, fmt);
        synchronized (cache) {
            // On failure, every file is released so its events go out on the next flush.
            if(!result) {
                for (int i = 0; i < cache.size(); i++) {
                    CacheFile cacheFile = (CacheFile) cache.get(i);
                    cacheFile.release();
                }
            }else {
                // On success, only files marked sending are deleted. Events added during the post
                // went to other files and remain queued.
                int i = 0;
                while (i < cache.size()) {
                    CacheFile cacheFile = (CacheFile)cache.get(i);
                    if(cacheFile.sending){
                        cacheFile.delete();
                        cache.remove(i);
                    }else{
                        i++;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Writes the body gzip-compressed with a Content-Encoding header. Only HTTP 200 counts as
     * success. Any exception is logged and yields false. The timeouts are 10 s to connect and 20 s
     * to read.
     */
    private boolean postEvents(String body, String tracking_url) {
        boolean result = false;
        HttpURLConnection urlConnection = null;
        OutputStream os = null;

        try {
            URL url = new URL(tracking_url);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestProperty("Content-Encoding", "gzip");
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoOutput(true);
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(20000 /* milliseconds */);

            os = new BufferedOutputStream(new GZIPOutputStream(urlConnection.getOutputStream()));
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            writer.write(body);
            writer.flush();
            // Closing the writer finishes the gzip stream before the response is requested.
            writer.close();
            os.close();

            urlConnection.connect();
            try {
                int code = urlConnection.getResponseCode();
                if (code == 200){
                    result = true;
                }
                // The response body is read fully but only logged when debug is set.
                BufferedInputStream in = new BufferedInputStream(urlConnection.getInputStream());
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                StringBuilder builder = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line).append('\n');
                }

                if(debug) {
                    Log.d("LYEVENT", builder.toString());
                }
            } catch (Exception e1) {
                Log.d("LYEVENT", e1.getMessage());
            } finally {
                urlConnection.disconnect();
                Log.d("LYEVENT", "finished");
            }

        } catch (Exception e2) {
            Log.d("LYEVENT", e2.getMessage());
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e3) {
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return result;
    }

    public static EventReporter getInstance() {
        if(instance == null) {
            instance = new EventReporter();
        }
        return instance;
    }

    /**
     * Copies the map so that later changes by the caller do not alter the queued event. Keys must
     * be Strings, or the cast throws.
     */
    public void track(String event, Map data) {
        if(data == null) {
            addEvent(event, null);
            return;
        }

        Map map = new HashMap();
        for (Iterator itr = data.keySet().iterator(); itr.hasNext();) {
            String key = (String)itr.next();
            map.put(key, data.get(key));
        }
        addEvent(event, map);
    }

    /**
     * Keeps only String, Integer, Double and Boolean values. For example, a Long or a null value
     * is dropped. data must not be null.
     */
    public void trackFiltered(String event, Map data) {
        Map map = new HashMap();

        for (Iterator itr = data.keySet().iterator(); itr.hasNext();) {
            String key = (String)itr.next();
            Object val = data.get(key);

            if(!(val instanceof String) && !(val instanceof Integer) &&
                    !(val instanceof Double) && !(val instanceof Boolean)) {
                continue;
            }
            map.put(key, val);
        }
        addEvent(event, map);
    }

    /**
     * An in-memory event. toJson uploads it under the keys name, time and params, while lines on
     * disk use evtname, timestamp and param.
     */
    private class Event {
        public String name;
        public Map params;
        long time;

        public JSONObject toJson(){
            JSONObject eventObj = new JSONObject();
            try {
                eventObj.put("name", name);
                eventObj.put("time", time);
                JSONObject paramObj = new JSONObject();
                String key;
                for(Iterator itor = params.keySet().iterator(); itor.hasNext();) {
                    key = (String)itor.next();
                    paramObj.put(key, params.get(key));
                }
                eventObj.put("params", paramObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return eventObj;
        }
    }

    /**
     * Pairs an append-only file holding one JSON object per line with an in-memory list of the
     * same events. sending marks that the events have been handed to an upload in progress.
     */
    private class CacheFile {
        private java.io.File file;
        private OutputStream stream;
        private ArrayList cacheFile;
        private boolean sending;

        /**
         * Parses each line and skips lines that are malformed. It then reopens the file for
         * appending so that later events can be added to it.
         */
        public CacheFile(File file) {
            this.sending = false;
            this.cacheFile = new ArrayList();
            this.file = file;
            try {
                BufferedReader reader = new BufferedReader(new FileReader(this.file));
                String line;
                try {
                    while ((line = reader.readLine()) != null) {
                        Event event;
                        JSONObject eventObj;
                        try {
                            event = new Event();
                            eventObj = new JSONObject(line);
                            event.name = eventObj.getString("evtname");
                            event.time = eventObj.getLong("timestamp");
                            event.params = new HashMap();
                            JSONObject paramsObj = eventObj.getJSONObject("param");
                            String key;
                            for (Iterator itor = paramsObj.keys(); itor.hasNext(); ) {
                                key = (String) itor.next();
                                event.params.put(key, paramsObj.get(key));
                            }
                            this.cacheFile.add(event);
                        } catch (JSONException jex) {
                            jex.printStackTrace();
                        }
                    }
                }catch (IOException ie){
                }finally {
                    reader.close();
                }
                this.stream = new FileOutputStream(this.file, true);

            } catch (FileNotFoundException fe) {
            } catch (IOException io) {
            }
        }

        /**
         * createTempFile adds a random part after the millis prefix, so two files created in the
         * same millisecond still get distinct names.
         */
        public CacheFile(Context context) {
            this.sending = false;
            this.cacheFile = new ArrayList();
            long time = System.currentTimeMillis();

            try {
                java.io.File parent = new File(context.getCacheDir(), "eventcache");
                if (!parent.exists()) {
                    parent.mkdir();
                }

                this.file = java.io.File.createTempFile(String.format(Locale.ENGLISH, "event_cache_%d", new Object[]{Long.valueOf(time)}), "cache", parent);
                this.stream = new FileOutputStream(this.file, true);
            } catch (FileNotFoundException e) {
                this.stream = null;
            } catch (IOException e) {
                this.file = null;
            }

        }

        /**
         * Closes the stream, then removes the file. The in-memory list is left as it is.
         */
        public void delete() {
            try {
                if (this.stream != null) {
                    this.stream.close();
                }

                if (this.file != null) {
                    this.file.delete();
                }
            } catch (IOException e) {
            }

        }

        /**
         * no flush
         * @param evt
         */
        public synchronized void append2(Event evt) {
            // The event is kept in memory even if the stream is null or the write fails, so a
            // flush can still upload it, though it is not persisted.
            this.cacheFile.add(evt);
            if(this.stream != null) {
                try {
                    JSONObject eventObj = new JSONObject();
                    eventObj.put("evtname", evt.name);
                    eventObj.put("timestamp", evt.time);
                    JSONObject paramObj = new JSONObject();
                    String key;
                    for(Iterator itor = evt.params.keySet().iterator(); itor.hasNext();) {
                        key = (String)itor.next();
                        paramObj.put(key, evt.params.get(key));
                    }
                    eventObj.put("param", paramObj);
                    String eventStr = eventObj.toString() + "\n";
                    this.stream.write(eventStr.getBytes());
                }catch (JSONException je){
                }catch (IOException io){
                }
            }
        }


        public void closeStream() {
            if(debug) {
                Log.d("LYEVENT", String.format("close file %s", file.getName()));
            }

            try {
                if (this.stream != null) {
                    this.stream.close();
                }
            } catch (IOException e) {
            }
        }

        public int size(){
            return cacheFile.size();
        }

        /**
         * Also sets sending as a side effect. Callers must later call release or delete.
         */
        public String serialize(){
            sending = true;
            JSONArray array = new JSONArray();
            for(int i = 0; i < cacheFile.size(); i++){
                Event evt = (Event)cacheFile.get(i);
                JSONObject eventObj = evt.toJson();
                array.put(eventObj);
            }
            return array.toString();
        }

        public boolean isFull() {
            // Full means more than 1800 events, so the 1801st append makes the file full.
            return cacheFile.size() > 1800;
        }

        public void release(){
            sending = false;
        }
    }
}
