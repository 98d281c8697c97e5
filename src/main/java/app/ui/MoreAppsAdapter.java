/*
 * Lists promoted apps. getView inflates or reuses a row, then starts a MoreAppsLoadTask for it.
 * The task downloads the icon and up to three media images on a background thread, then fills the
 * row's images, texts and button on the main thread. The row's tag ties it to its latest task, so
 * a task whose row was recycled for another item drops its result.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import util.AppUtils;

import com.sellanex.app_qa.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

public class MoreAppsAdapter extends ArrayAdapter<MoreAppItem> {

    /**
     * Resource id 0 is passed because getView inflates its own template and never uses
     * ArrayAdapter's default row inflation.
     */
    public MoreAppsAdapter(Context context, ArrayList<MoreAppItem> items) {
        super(context,0,items);
    }



    /**
     * A given convertView is reused, otherwise the template is inflated. Every call starts a new
     * load task, recycled rows included; the row's tag holds its latest task.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Get the data item for this position
        MoreAppItem item = getItem(position);
        View row = convertView;
        if(convertView == null)
            row = LayoutInflater.from(getContext()).inflate(R.layout.moreapps_template,parent,false);
        MoreAppsLoadTask asyncTask = new MoreAppsLoadTask(getContext());
        asyncTask.view = row;
        asyncTask.item = item;
        // The tag is set before execute so that onPostExecute can compare against it; rebinding a
        // recycled row replaces the tag, and the row's earlier task then skips its update.
        row.setTag(asyncTask);
        // The argument array is empty because doInBackground reads item and the URLs from the
        // task's fields. On AsyncTask's default executor, tasks run one after another in the order
        // getView started them.
        asyncTask.execute(new String[0]);
        return row;
    }

    /**
     * view and item must be set before execute. The bitmap fields are written in the background
     * and read in onPostExecute; each stays null when its URL is empty or its download fails.
     */
    public class MoreAppsLoadTask extends AsyncTask
    {
        public MoreAppItem item;
        public View view;
        public Bitmap icon = null;
        public Bitmap mediaBitmap1 = null;
        public Bitmap mediaBitmap2 = null;
        public Bitmap mediaBitmap3 = null;

        @Override
        public Object doInBackground(Object[] objects) {
            try
            {
                // An empty iconUrl skips the download and leaves icon null, which onPostExecute
                // turns into a cleared icon view.
                if(!item.iconUrl.equals("")) {
                    // Only https URLs fit the cast to HttpsURLConnection.
                    HttpsURLConnection connection = (HttpsURLConnection) new URL(item.iconUrl).openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    InputStream input = connection.getInputStream();
                    // decodeStream gives null when the response is not a decodable image, so icon
                    // can still be null after a successful request.
                    icon = BitmapFactory.decodeStream(input);
                    input.close();
                    connection.disconnect();
                }
                if(!item.mediaUrls.equals(""))
                {
                    // up to three media URLs, separated by ';'
                    String[] values = item.mediaUrls.split(";");
                    // split drops trailing empty strings and ignores entries past the third.
                    // Example: "a.png;b.png;" gives 2 values, so mediaBitmap1 and 2 load and
                    // mediaBitmap3 stays null. In "a.png;;b.png" the middle entry is "", which
                    // loadBitmap turns into null.
                    if(values.length > 0)
                        mediaBitmap1 = loadBitmap(values[0]);
                    if(values.length > 1)
                        mediaBitmap2 = loadBitmap(values[1]);
                    if(values.length > 2)
                        mediaBitmap3 = loadBitmap(values[2]);
                }
            }
            catch (MalformedURLException e) {
                // These catches cover only the icon download; an exception there skips all media
                // loading, because loadBitmap catches its own failures.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The result is not used; onPostExecute reads the bitmap fields.
            return null;
        }

        /**
         * Runs on the main thread, and does nothing once the row was bound to a later task. An
         * image view with no downloaded bitmap is cleared. Any exception, such as an unparseable
         * buttonColor, is swallowed and skips the setters after it.
         */
        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);
            if (view.getTag() != this)
                return;

            ImageView media1 = view.findViewById(R.id.media1);
            ImageView media2 = view.findViewById(R.id.media2);
            ImageView media3 = view.findViewById(R.id.media3);
            ImageView iconView = view.findViewById(R.id.icon);
            TextView title = view.findViewById(R.id.title);
            TextView description = view.findViewById(R.id.description);
            Button btButton = view.findViewById(R.id.button);

            try
            {

                // A null bitmap clears the view, so a recycled row never keeps a previous item's
                // image.
                media1.setImageBitmap(mediaBitmap1);
                media2.setImageBitmap(mediaBitmap2);
                media3.setImageBitmap(mediaBitmap3);
                if(icon != null) {
                    // The icon is passed to AppUtils.getRoundedBitmap with 15.0F before display.
                    Bitmap rounded = AppUtils.getRoundedBitmap(getContext(),icon,15.0F);
                    iconView.setImageBitmap(rounded);
                }
                else
                    iconView.setImageBitmap(null);
                title.setText(item.title);
                description.setText(item.description);
                btButton.setText(item.buttonText);
                // setColor changes the fill of the button's GradientDrawable background, not the
                // button's text.
                GradientDrawable drawable = (GradientDrawable) btButton.getBackground();
                // parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB", for example
                // "#FF5722".
                drawable.setColor(Color.parseColor(item.buttonColor));

            }
            catch (Exception e)
            {

            }
        }

        public MoreAppsLoadTask(Context context) {
        }

        /**
         * Fetches and decodes one image over HTTPS. It returns null when the URL is malformed
         * (including ""), when the connection throws an IOException, or when the data is not an
         * image.
         */
        public Bitmap loadBitmap(String url)
        {
            Bitmap bitmap = null;

            try {
                HttpsURLConnection connection = (HttpsURLConnection) new URL(url).openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                bitmap = BitmapFactory.decodeStream(input);
                input.close();
                connection.disconnect();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return bitmap;
        }
    }
}
