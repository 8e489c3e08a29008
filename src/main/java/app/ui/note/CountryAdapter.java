/*
 * Lists regions at one tier of a country, province and city picker and reports the tapped one. The
 * level string given to the constructor picks which name of each CountryInfoModel is shown, and it
 * is passed back unchanged with the selected item to the listener set by setListener, so one
 * listener can tell which tier the choice came from. setCountries replaces the list and redraws.
 */
package app.ui.note;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.model.CountryInfoModel;

import java.util.List;

/**
 * @description 地区适配器
 * */
public class CountryAdapter extends BaseAdapter {
    public Context context;
    public List<CountryInfoModel> countries;
    private OnCountrySelectedListener listener;
    /**
     * Fixed for the adapter's lifetime; "country" and "province" pick those names, and any other
     * value, null included, falls through to the city name.
     */
    private final String level; // "country"、"province"，其余按城市显示

    public CountryAdapter(Context context, List<CountryInfoModel> countries, String level) {
        this.context = context;
        this.countries = countries;
        this.level = level;
    }
    public void setCountries(List<CountryInfoModel> countries){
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

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final CountryInfoModel country = (CountryInfoModel) getItem(position);
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.dialog_item, null);
            holder = new ViewHolder();
            holder.name = (TextView) view.findViewById(R.id.dialog_item_Txt);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if ("country".equals(level)){
            holder.name.setText(country.getCountryName());
        }else if ("province".equals(level)){
            holder.name.setText(country.getStateName());
        }else {
            holder.name.setText(country.getCityName());
        }

        // Only the name text view takes taps, and with no listener set they do nothing; the
        // listener is replaced on each bind so a recycled row reports its current item.
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCountrySelected(country,level);
                }
            }
        });
        return view;
    }

    public void setListener(OnCountrySelectedListener listener) {
        this.listener = listener;
    }

    private static class ViewHolder {
        TextView name;
    }

    public interface OnCountrySelectedListener {
        void onCountrySelected(CountryInfoModel country, String level);
    }
}
