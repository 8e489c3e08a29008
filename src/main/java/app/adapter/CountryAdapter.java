/*
 * Binds a list of countries to one-line rows showing the country name, reusing each row's text
 * view through a holder kept in the view tag.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.model.CountryModel;

import java.util.List;

public class CountryAdapter extends BaseAdapter {

    public Context context;
    public List<CountryModel> countries;

    public CountryAdapter(Context c, List<CountryModel> countries) {
        this.context = c;
        this.countries = countries;
    }

    /**
     * Replaces the list reference and redraws, so later edits to the passed list appear after the
     * next refresh.
     */
    public void setCountries(List<CountryModel> countries) {
        this.countries = countries;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public Object getItem(int i) {
        return countries.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CountryModel country = (CountryModel) getItem(i);
        CountryViewHolder holder;

        if (view == null) {
            // Inflated with no parent, so the row is not attached here and its root layout
            // parameters are not taken from the list.
            view = LayoutInflater.from(context).inflate(R.layout.country_dialog_item, null);
            holder = new CountryViewHolder();
            holder.nameView = ((TextView) view.findViewById(R.id.dialog_item_Txt));
            view.setTag(holder);
        } else {
            holder = (CountryViewHolder) view.getTag();
        }

        // Only the name changes per bind, and the cached text view avoids a findViewById call on
        // every row.
        holder.nameView.setText(country.getCountryName());

        return view;
    }

    private static class CountryViewHolder {
        TextView nameView;
    }
}
