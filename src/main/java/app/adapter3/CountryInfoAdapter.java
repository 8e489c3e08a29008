/*
 * Renders country models as rows showing the country name and a check icon. The icon is visible
 * only on the row whose country code equals the code given to setCountryCode. That code must be
 * set to a non-null value before rows are drawn, because getView calls equals on it. Setting it
 * does not redraw by itself, so a change shows only after notifyDataSetChanged or setCountries.
 */
package app.adapter3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.model.OssCountryInfoModel;

import java.util.List;

public class CountryInfoAdapter extends BaseAdapter {

    private List<OssCountryInfoModel> countries;
    private Context context;
    private String countryCode;

    public CountryInfoAdapter(Context context, List<OssCountryInfoModel> countries) {
        this.context = context;
        this.countries = countries;

    }

    public void setCountries(List<OssCountryInfoModel> countries) {
        this.countries = countries;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public Object getItem(int position) {
        return countries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OssCountryInfoModel item = (OssCountryInfoModel) getItem(position);
        CountryInfoViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.osscuntry_infoitem, null);

            holder = new CountryInfoViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_cName);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.check_img);
            convertView.setTag(holder);

        } else {
            holder = (CountryInfoViewHolder) convertView.getTag();
        }
        holder.name.setText(item.getCountryName());
        // Visibility is set in both branches because rows are recycled, and a reused row that
        // showed the check must hide it again. For example, if the selected code equals the code
        // of the model at position 3, only row 3 shows the icon and every other row hides it.
        if (countryCode.equals(item.getCountryCode())) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.checkIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

    private static class CountryInfoViewHolder {
        TextView name;
        ImageView checkIcon;
    }
}
