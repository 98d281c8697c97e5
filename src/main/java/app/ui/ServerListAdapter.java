/*
 * Turns each ServerItem into a server_item row: flag image, country name, load shown as a colored
 * percent, and a selected or not-selected marker read from the AppTheme style. Rows passed back in
 * convertView are reused, so every view is set on each call to overwrite the previous item's
 * values.
 */
package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellanex.app_qa.R;

import java.util.ArrayList;

public class ServerListAdapter extends ArrayAdapter<ServerItem> {
    public ServerListAdapter(Context context, ArrayList<ServerItem> serverItems) {
        super(context, 0, serverItems);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ServerItem item = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.server_item, parent, false);
        }

        ImageView imgSelected = (ImageView) convertView.findViewById(R.id.serverItemSelected);
        ImageView imgFlag = (ImageView) convertView.findViewById(R.id.serverItemFlag);
        TextView tvCountry = (TextView) convertView.findViewById(R.id.serverItemCountry);
        TextView tvPing = (TextView) convertView.findViewById(R.id.serverItemPing);
        ImageView imgSignal = (ImageView) convertView.findViewById(R.id.imgSignal);

        imgFlag.setImageResource(item.flagRes);
        tvCountry.setText(item.name);
        tvPing.setText(String.valueOf(item.load) + "%");

        TypedArray a;
        // The marker drawable comes from the R.style.AppTheme style resource through
        // R.attr.selected or R.attr.not_select; getResourceId returns 0 when that style does not
        // define the attribute.
        if (item.selected)
            a = getContext().getTheme().obtainStyledAttributes(R.style.AppTheme, new int[] { R.attr.selected });
        else
            a = getContext().getTheme().obtainStyledAttributes(R.style.AppTheme, new int[] { R.attr.not_select });

        int attributeResourceId = a.getResourceId(0, 0);
        imgSelected.setImageResource(attributeResourceId);
        // The TypedArray must be recycled once it has been read.
        a.recycle();

        // load is shown as a percent. Below 31 is green, 31 to 65 is yellow, and 66 and up is
        // red. For example, 45 shows "45%" in yellow.
        int pingColor;
        if (item.load < 31)
            pingColor = Color.rgb(7, 202, 94);
        else if (item.load < 66)
            pingColor = Color.rgb(238, 196, 47);
        else
            pingColor = Color.rgb(238, 28, 11);

        tvPing.setTextColor(pingColor);

        return convertView;
    }
}
