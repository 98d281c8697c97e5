/*
 * Adapter for AppInfo rows that shows each app's icon and name. The icon is resized to a square
 * scaled from the screen width on every bind.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import util.AppUtils;

import com.sellanex.app_qa.R;

import java.util.ArrayList;

public class ProxyAppAdapter extends ArrayAdapter<AppInfo> {

    public ProxyAppAdapter(Context context, ArrayList<AppInfo> items) {
        super(context,0,items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Get the data item for this position
        AppInfo item = getItem(position);
        View row = convertView;
        if(convertView == null)
            row = LayoutInflater.from(getContext()).inflate(R.layout.proxyapps_template,parent,false);

        ImageView imgIcon = (ImageView) row.findViewById(R.id.appIcon);
        TextView tvName = (TextView) row.findViewById(R.id.appName);

        Activity activity = (Activity) parent.getContext();

        // icon size: 60% of a fifth of the screen width
        Point size = AppUtils.getScreenSize();
        // Example: a screen width of 1080 gives 1080/5 = 216 by integer division, and 216 * 0.6 =
        // 129.6, which truncates to a 129px square.
        int width = (int) ((size.x / 5) * 0.6);
        // Copying the icon's current params keeps their other settings. Using
        // LinearLayout.LayoutParams assumes the icon's parent in the template is a LinearLayout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imgIcon.getLayoutParams());
        params.gravity = Gravity.CENTER_HORIZONTAL|Gravity.TOP;
        params.width = width;
        params.height = width;
        // This is applied on every call, so recycled rows also get the current size.
        imgIcon.setLayoutParams(params);

        imgIcon.setImageDrawable(item.icon);
        tvName.setText(item.name);

        return row;
    }
}
