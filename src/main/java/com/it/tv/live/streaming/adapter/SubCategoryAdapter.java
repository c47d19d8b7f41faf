/*
 * Lists channels in a RecyclerView with name, uploader and image, and on a tap inside ListActivity
 * opens a YouTube player or PlayActivity once that activity's interstitial step calls back. Each
 * row's popup menu opens a report screen or downloads the channel: URLs containing ".mp4" are
 * copied over HTTP by an AsyncTask, and URLs containing ".m3u8" are remuxed to MP4 by FFmpeg.
 * FFmpeg progress is its processed time over a duration read through MediaPlayer on a background
 * thread. The fields url, dir, duration, statistics and the dialog views are shared by these
 * steps, so the menu handler sets dir and url before m3u8Download runs.
 */
package com.it.tv.live.streaming.adapter;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;
import com.bumptech.glide.Glide;
import com.it.tv.live.streaming.R;
import com.it.tv.live.streaming.activity.ListActivity;
import com.it.tv.live.streaming.activity.PlayActivity;
import com.it.tv.live.streaming.activity.ReportActvity;
import com.it.tv.live.streaming.activity.YoutubePlayerActivity;
import com.it.tv.live.streaming.common.Common;
import com.it.tv.live.streaming.common.PrefManager;
import com.it.tv.live.streaming.common.RingProgressBar;
import com.it.tv.live.streaming.model.channel.ChannelDetail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Download state lives in single adapter fields rather than per row, so a second download started
 * while one runs replaces the dialog and progress fields the first one is using.
 */
public class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.MyViewHolder> {

    /**
     * Name of the most recently bound row, overwritten on every bind.
     */
    String sub_cat_name;
    private static final int PERMISSION_REQUEST_CODE = 200;
    List<ChannelDetail> subCategoryList;

    Context context;
    MediaPlayer mp;
    /**
     * Stream length in milliseconds, written by the background thread in getDuaration and read on
     * the main thread in updateProgressDialog; volatile makes that write visible across the two
     * threads. It holds the previous stream's value, or 0, until the read for the current stream
     * finishes.
     */
    volatile int duration;
    long executionId;
    int time;
    /**
     * Latest FFmpeg statistics, replaced on the main thread by the statistics callback and reset
     * to null before each m3u8 run.
     */
    private Statistics statistics = null;
    private int progress = 0;
    /**
     * dialog belongs to the m3u8 path and mp4_dialog to the AsyncTask path; each is rebuilt for
     * every download.
     */
    private Dialog dialog, mp4_dialog;
    TextView process_zero;
    String completePercentage;
    RingProgressBar progress_bar_2;
    RingProgressBar progress_bar_mp4;
    TextView mp4_process_zero;
    String newName;
    Button btn_cancel;
    String url;
    String video_name;
    /**
     * Download folder for the m3u8 path, set in the menu handler; m3u8Download builds its output
     * path from it, so it must be set first.
     */
    File dir;
    ProgressDialog pDialog;
    private PrefManager prefManager;
    private AlertDialog burnProgressDialog, progressDialog;
    String channel_id;
    int pos;
    String catId;
    String video_id = "";

    public SubCategoryAdapter() {
    }

    /**
     * The context serves Glide, dialogs, intents and permission checks; the list is stored as
     * given and read by position.
     */
    public SubCategoryAdapter(Context context, List<ChannelDetail> subCategoryList,
                              String catId) {
        this.context = context;
        this.subCategoryList = subCategoryList;
        this.catId = catId;
        prefManager = new PrefManager(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sub_category_list_item, parent, false);
        // The holder gets the adapter's context rather than the parent's, and uses it for report
        // intents and permission requests.
        return new MyViewHolder(itemView, context);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final ChannelDetail obj = subCategoryList.get(position);

        holder.tv_sub_cat_name.setText(obj.getChannelName());
        holder.tv_upload_user.setText("Uploaded By:"+obj.getFname()+obj.getLname());
        holder.tv_sub_cat_name.setSelected(true);
        holder.tv_upload_user.setSelected(true);
        sub_cat_name = obj.getChannelName();
        Glide.with(context).load(obj.getChannelImage())
                .placeholder(R.drawable.home_banner)
                .into(holder.iv_sub_cat_img);


        // The row's URL, captured by the click handler below, which decides between the YouTube
        // and stream players from this bind-time value.
        String url = obj.getChannelUrl();
        // the YouTube id of this row, kept in a final copy for the click handler
        String rowVideoId = "";
        //check if the given url is a link.
        if (url != null && url.trim().length() > 0 && url.startsWith("http")) {

            /*Matcher to find youtube video ids */
            String expression = "^.*((youtu.be" + "\\/)" + "|(v\\/)|(\\/u\\/w\\/)|(embed\\/)|(watch\\?))\\??v?=?([^#\\&\\?]*).*";
            Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(url);
            if (matcher.matches()) {
                String id = matcher.group(7);
                // Only an 11-character capture is accepted. The video_id field keeps the last id
                // matched during any bind; the row's own id goes to the click handler.
                if (id != null && id.length() == 11) {
                    video_id = id;
                    rowVideoId = id;
                }
            }


        }
        // Copied into a final local so the anonymous classes can capture it; it stays empty when
        // no 11-character id was found, and YoutubePlayerActivity then receives that empty value
        // as v_id.
        final String channelVideoId = rowVideoId;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows respond to taps only when the adapter's context is a ListActivity; the
                // player is started from the Callable passed to showInterstitial2, so it runs only
                // when that activity invokes it.
                if (context instanceof ListActivity) {

                    ((ListActivity) context).showInterstitial2(true, new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {


                            // The choice uses the URL captured at bind time, and position is
                            // likewise the bind-time position used to read the list.
                            if (isYoutubeUrl(url)) {
                                Intent intent = new Intent(SubCategoryAdapter.this.context, YoutubePlayerActivity.class);
                                intent.putExtra("name", SubCategoryAdapter.this.subCategoryList.get(position).getChannelName());
                                intent.putExtra("v_id", channelVideoId);
                                context.startActivity(intent);
                            } else {
                                Boolean preferExtensionDecoders = false;
                                Intent intent = new Intent(SubCategoryAdapter.this.context, PlayActivity.class);

                                // Read again from the list at the bind-time position, shadowing
                                // the captured URL inside this branch.
                                String url = SubCategoryAdapter.this.subCategoryList.get(position).getChannelUrl();

                                Bundle bundle = new Bundle();
                                bundle.putInt("pos", position);
                                bundle.putString("img", "");
                                bundle.putString("name", obj.getChannelName());
                                bundle.putInt("selected_position", position);
                                // The list must be an ArrayList of Parcelable items for this cast
                                // and the bundle to work; PlayActivity gets the whole list along
                                // with the selected position.
                                bundle.putParcelableArrayList("mylist", (ArrayList<? extends Parcelable>) subCategoryList);
                                intent.putExtras(bundle);
                                intent.putExtra(
                                        "prefer_extension_decoders", preferExtensionDecoders);

                                intent.putExtra("abr_algorithm", "default");
                                // The stream URL travels as the intent data, under a custom action
                                // string.
                                intent.setData(Uri.parse(url));
                                intent.setAction("com.google.android.exoplayer.demo.action.VIEW");

                                context.startActivity(intent);


                                if (context instanceof PlayActivity) {
                                    ((PlayActivity) context).vidFinish();
                                }
                            }
                            return null;
                        }

                    });

                }
            }
        });
    }

    public boolean isYoutubeUrl(String youTubeURl) {

        boolean success;

        if (!youTubeURl.isEmpty() && youTubeURl.matches("^(http(s)?:\\/\\/)?((w){3}.)?youtu(be|.be)?(\\.com)?\\/.+")) {

            success = true;

        } else {

            success = false;

        }

        return success;

    }

    @Override
    public int getItemCount() {
        return subCategoryList.size();
    }

    /**
     * Holds one row's views; its own click handling covers only the overflow image button, while
     * taps on the whole row are set up in onBindViewHolder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public Context context;
        private TextView tv_sub_cat_name,tv_upload_user;
        ImageView iv_sub_cat_img;
        ImageView imageButton;

        /**
         * These four are set only by the report action, from the row's current adapter position.
         */
        ChannelDetail clickedDataItem;
        String uploadUser;
        String channelName;
        String chId;

        public MyViewHolder(View itemView, Context ctx) {
            super(itemView);
            this.context = ctx;
            tv_sub_cat_name = itemView.findViewById(R.id.tv_sub_cat_name);
            tv_upload_user = itemView.findViewById(R.id.tv_upload_user);
            iv_sub_cat_img = itemView.findViewById(R.id.iv_sub_cat_img);
            imageButton = itemView.findViewById(R.id.imageButton);
            imageButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            showPopupMenu(v);
        }

        /**
         * The menu listener returns true for the report action, marking the click as handled, and
         * false after a download choice.
         */
        private void showPopupMenu(View view) {
            PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
            MenuInflater menuInflater = popupMenu.getMenuInflater();
            menuInflater.inflate(R.menu.popup_menu, popupMenu.getMenu());

            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.action_popup_edit:
                            // Writes the adapter-wide pos field; NO_POSITION, returned while the
                            // holder is not tied to an item, skips the report.
                            pos = getAdapterPosition();
                            if (pos != RecyclerView.NO_POSITION) {
                                clickedDataItem = subCategoryList.get(pos);
                                uploadUser = subCategoryList.get(pos).getFname();
                                channelName = subCategoryList.get(pos).getChannelName();
                                chId = subCategoryList.get(pos).getChannelId();
                                Intent i = new Intent(context, ReportActvity.class);
                                i.putExtra("uploadUser", uploadUser);
                                i.putExtra("channelName", channelName);
                                i.putExtra("chId", chId);
                                context.startActivity(i);
                            }
                            return true;
                        case R.id.action_download:
                            // Permission is checked with the clicked view's context and then with
                            // the adapter's context; either denial only requests it with code 101,
                            // and nothing here resumes the download afterwards, so the user picks
                            // Download again once it is granted.
                            if (ContextCompat.checkSelfPermission(view.getContext(), WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                                ActivityCompat.requestPermissions((Activity) view.getContext(), new String[]{WRITE_EXTERNAL_STORAGE}, 101);
                            } else {
                                if (ContextCompat.checkSelfPermission(context, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                                    ActivityCompat.requestPermissions((Activity) context, new String[]{WRITE_EXTERNAL_STORAGE}, 101);
                                } else {
                                    DateFormat.getDateTimeInstance().format(new Date());

                                    // The m3u8 target is a folder named by the download_folder
                                    // string at the external storage root; it is stored in dir for
                                    // m3u8Download, and mkdirs creates any missing parents.
                                    String myFilesPath = Environment.getExternalStorageDirectory()+ "/"+context.getResources().getString(R.string.download_folder) + "/";
                                    dir= new File(myFilesPath);
                                    if (!dir.exists()) {
                                        dir.mkdirs();
                                    }


                                    // A local pos, separate from the adapter's pos field;
                                    // returning false here leaves the menu click unhandled.
                                    int pos = getAdapterPosition();
                                    if (pos == RecyclerView.NO_POSITION) {
                                        return false;
                                    }
                                    // .mp4 is tested first, so a URL containing both .mp4 and
                                    // .m3u8 goes to the HTTP copy, and a URL with neither gets the
                                    // refusal toast. The HTTP copy saves under a folder named by
                                    // app_name, not under dir.
                                    if (subCategoryList.get(pos).getChannelUrl().contains(".mp4")) {

                                        if (Common.isConnectingToInternet(context)) {
                                            new DownloadFileFromURL().execute(subCategoryList.get(pos)
                                                    .getChannelUrl(),subCategoryList.get(pos)
                                                    .getChannelName());
                                        } else {
                                            Common.showToast(context, "No Internet Connection!");
                                        }


                                    } else if (subCategoryList.get(pos).getChannelUrl().contains(".m3u8")) {
                                        if (Common.isConnectingToInternet(context)) {
                                            // Stored in adapter fields because getDuaration later
                                            // reads url from the field rather than a parameter.
                                            url = subCategoryList.get(pos).getChannelUrl();
                                            video_name = subCategoryList.get(pos).getChannelName();
                                            m3u8Download(url, video_name);
                                        } else {
                                            Common.showToast(context, "No Internet Connection!");
                                        }
                                    } else {
                                        Common.showToast(context, "You can't download this video.");
                                    }

                                }

                            }

                            break;


                    }
                    return false;
                }
            });

            popupMenu.show();
        }
    }

    /**
     * This reads the adapter field url, not a parameter, so m3u8 setup must assign url first. The
     * duration is in milliseconds and is the divisor for the percentage. A stream that can't be
     * prepared leaves it 0; the player is released once it is read.
     */
    public void getDuaration() {

        mp = MediaPlayer.create(context, Uri.parse(url));
        if (mp != null) {
            duration = mp.getDuration();
            mp.release();
        }

    }


    /**
     * Builds the full-width, non-cancelable m3u8 progress dialog and keeps its cancel button, ring
     * bar and zero-progress label in fields for updateProgressDialog. The duration read and the
     * statistics callback both start here, and m3u8Download calls this before starting FFmpeg, so
     * the callback is in place for the whole run.
     */
    private void downloadDialog(String url) {
        dialog = new Dialog(context, R.style.full_screen_dialog);
        dialog.setContentView(R.layout.download_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(lp);

        btn_cancel = dialog.findViewById(R.id.btn_cancel);
        progress_bar_2 = dialog.findViewById(R.id.progress_bar_2);
        process_zero = dialog.findViewById(R.id.tv_process);


        enableLogCallback();

        dialog.show();

        // read the stream duration shortly after the dialog is shown, off the main thread, as
        // preparing the stream waits on the network
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The Handler is tied to the calling main thread, so only the MediaPlayer read
                // itself moves to the new thread; its result reaches updateProgressDialog through
                // the volatile duration.
                new Thread(() -> getDuaration()).start();
            }
        }, 500);


        enableStatisticsCallback(url);


    }

    /**
     * Sends each FFmpeg log line to Log.e under the tag this; it is registered through a static
     * Config method, so it is not tied to this adapter instance.
     */
    public void enableLogCallback() {

        Config.enableLogCallback(new LogCallback() {
            @Override
            public void apply(LogMessage message) {
                Log.e("this", message.getText());
            }
        });
    }


    public void enableStatisticsCallback(String url) {
        // FFmpeg calls this on its own thread; the dialog is updated on the main thread.
        Config.enableStatisticsCallback(new StatisticsCallback() {
            public void apply(Statistics newStatistics) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    // Storing the statistics and redrawing in one main-thread task keeps the field
                    // from changing between the store and the draw.
                    statistics = newStatistics;

                    updateProgressDialog(url);
                });
            }
        });
    }


    /**
     * Does nothing until the first statistics arrive. The cancel listener is reattached on every
     * update; it cancels the running FFmpeg execution and closes the dialog, and the execute
     * callback in m3u8Download then handles the cancel return code.
     */
    protected void updateProgressDialog(String url) {


        if (statistics == null) {
            return;
        }

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FFmpeg.cancel();

                dialog.dismiss();

            }
        });


        int timeInMilliseconds = statistics.getTime();
        // A duration that is not positive, as before getDuaration finishes or when no length was
        // read, leaves the bar and label as they are.
        if (timeInMilliseconds > 0 && duration > 0) {

            // The percentage is time times 100 over duration, rounded half up to a whole number.
            // Example: 45000 ms done of 120000 ms gives 4500000 / 120000 = 37.5, shown as 38.
            completePercentage = new BigDecimal(timeInMilliseconds).multiply(new BigDecimal(100)).divide(new BigDecimal(duration), 0, BigDecimal.ROUND_HALF_UP).toString();

            // A rounded 0, for instance 400 ms of 120000 ms, which is 0.33, keeps cancel disabled
            // and shows the zero-progress label.
            if (completePercentage.equals("0")) {
                btn_cancel.setEnabled(false);
                process_zero.setVisibility(View.VISIBLE);


            } else {
                btn_cancel.setEnabled(true);
                process_zero.setVisibility(View.GONE);
                process_zero.setVisibility(View.GONE);


            }

            // With a scale of 0 the string holds a plain integer, so parseInt accepts it.
            progress_bar_2.setProgress(Integer.parseInt(completePercentage));


        }


    }

    public void m3u8Download(String url, String name) {

        if (name.contains("")) {
            newName = name.trim();
        }

        // The file is named after the trimmed channel name inside dir; a name that resolves
        // outside dir, such as one starting with ../, is refused before any dialog opens.
        String outputPath = dir.toString()+"/"+newName+".mp4";
        if (!isInsideFolder(dir, new File(outputPath))) {
            Common.showToast(context, "You can't download this video.");
            return;
        }

        // Clearing both the field and FFmpeg's stored statistics keeps the previous run's time
        // from being drawn against this stream's duration.
        statistics = null;
        Config.resetStatistics();

        downloadDialog(url);

        // -y overwrites an existing file, both streams are copied without re-encoding, and the
        // aac_adtstoasc filter converts the stream's ADTS AAC audio into the form the MP4
        // container stores. The run is asynchronous and its id is kept in executionId.
        executionId = FFmpeg.executeAsync(new String[]{"-y", "-i", url, "-acodec", "copy", "-bsf:a", "aac_adtstoasc", "-vcodec", "copy", outputPath}, new ExecuteCallback() {
            @Override
            public void apply(long executionId, int returnCode) {
                dialog.dismiss();

                // The dialog is dismissed once before the checks; each branch then shows a toast,
                // and every return code other than success or cancel gets the same message.
                if (returnCode == Config.RETURN_CODE_SUCCESS) {
                    dialog.dismiss();
                    Common.showToast(context, "Download completed successfully.");

                } else if (returnCode == Config.RETURN_CODE_CANCEL) {
                    Common.showToast(context, "Download cancelled by user.");
                    FFmpeg.cancel();
                    dialog.dismiss();

                } else {
                    Common.showToast(context, "Already Downloded.");
                    FFmpeg.cancel();

                    dialog.dismiss();

                }
            }
        });


    }

    /**
     * Canonical paths resolve .. and links before comparing, and the trailing separator stops a
     * sibling such as /x/Downloads2/a from counting as inside /x/Downloads. An IOException counts
     * as outside.
     */
    private static boolean isInsideFolder(File base, File file) {
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Arguments are the file URL first and the channel name second; onPreExecute builds the dialog
     * on the main thread, doInBackground copies the bytes on a worker thread, and onProgressUpdate
     * and onPostExecute update the dialog back on the main thread.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mp4_dialog = new Dialog(context, R.style.full_screen_dialog);

            mp4_dialog.setContentView(R.layout.download_dialog_mp4);
            mp4_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mp4_process_zero = mp4_dialog.findViewById(R.id.tv_process);
            mp4_dialog.setCancelable(false);
            mp4_dialog.setCanceledOnTouchOutside(false);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(mp4_dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER_VERTICAL;
            lp.windowAnimations = R.style.DialogAnimation;
            mp4_dialog.getWindow().setAttributes(lp);

            // A local button, separate from the btn_cancel field used by the m3u8 dialog.
            Button btn_cancel = mp4_dialog.findViewById(R.id.btn_cancel);
            progress_bar_mp4 = mp4_dialog.findViewById(R.id.progress_bar_mp4);
            // The bar works in percent, matching the values doInBackground publishes.
            progress_bar_mp4.setMax(100);

            // Cancelling stops the copy, and onPostExecute, with its message, is not called.
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancel(true);
                    mp4_dialog.dismiss();
                }
            });
            mp4_dialog.show();

        }

        @Override
        protected String doInBackground(String... f_url) {

            try {

                URL url = new URL(f_url[0]);
                HttpURLConnection c = (HttpURLConnection) url.openConnection();
                c.setRequestMethod("GET");
                c.setDoOutput(false);
                c.connect();

                //set the path where we want to save the file
                File SDCardRoot = new File(Environment
                        .getExternalStorageDirectory() + "/" + context.getResources().getString(R.string.app_name));
                //create the folder if it does not exist yet
                if (!SDCardRoot.exists()) {
                    SDCardRoot.mkdirs();
                }
                // The file name starts with the current date and time as formatted for the default
                // locale, so repeated downloads of one channel get different names unless they
                // fall in the same formatted time.
                String date = DateFormat.getDateTimeInstance().format(new Date());

                File file = new File(SDCardRoot, date + f_url[1] + ".mp4");
                // The same containment check as the m3u8 path; a refused name becomes an
                // IOException and so a failed download.
                if (!isInsideFolder(SDCardRoot, file)) {
                    throw new IOException("Invalid file name: " + f_url[1]);
                }

                FileOutputStream fileOutput = new FileOutputStream(file);

                //Stream used for reading the data from the internet
                InputStream inputStream = c.getInputStream();

                //this is the total size of the file which we are downloading
                int totalSize = c.getContentLength();
                // getContentLength gives -1 when the server sends no length, and the percentage
                // below is then skipped; downloadedSize counts in long.
                long downloadedSize = 0;

                //create a buffer...
                byte[] buffer = new byte[1024];
                int bufferLength = 0;

                // read returns -1 at end of stream, which ends the loop, and a cancel is noticed
                // between reads.
                while (!isCancelled() && (bufferLength = inputStream.read(buffer)) > 0) {

                    downloadedSize += bufferLength;
                    final long total = downloadedSize;

                    // The product is taken in long, so total*100 does not overflow int for files
                    // past about 21 MB. Example: 512000 of 1024000 bytes gives "50". Without a
                    // known length there is no percentage to show.
                    if (totalSize > 0) {
                        publishProgress("" + (int) ((total * 100) / totalSize));
                    }
                    fileOutput.write(buffer, 0, bufferLength);
                }
                //close the output stream when complete //
                fileOutput.flush();
                fileOutput.close();
                inputStream.close();

            } catch (final Exception e) {
                Log.e("Error: ", String.valueOf(e.getMessage()));
                // the error, for onPostExecute to tell a failed copy from a completed one
                return String.valueOf(e);
            }

            // A null result is what onPostExecute treats as a finished copy.
            return null;
        }


        /**
         * Overrides AsyncTask's method even without the annotation. A value of exactly 1 only
         * shows the zero-progress label and leaves the bar unchanged; any other value, 0 included,
         * sets the bar and hides the label. Example: 15000 of 1000000 bytes publishes 1500000 /
         * 1000000 = 1, so only the label appears.
         */
        protected void onProgressUpdate(String... progress) {

            Log.e("process", "onProgressUpdate: " + progress);
            if (progress[0].equals("1")) {
                mp4_process_zero.setVisibility(View.VISIBLE);


            } else {
                progress_bar_mp4.setProgress(Integer.parseInt(progress[0]));
                mp4_process_zero.setVisibility(View.GONE);


            }


        }


        @Override
        protected void onPostExecute(String file_url) {
            // null from doInBackground selects the success message, and the error text it returns
            // otherwise selects the failure message.
            mp4_dialog.dismiss();
            Common.showToast(context, file_url == null ? "Download completed successfully." : "Download failed.");

        }


    }



}
