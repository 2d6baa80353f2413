// Small replacement for the city picker library (com.lljjcoder), written for this app because
// that library is not served. Told what the user chose in CityPickerView.
package com.lljjcoder.Interface;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

public interface OnCityItemClickListener {
    /** Confirm: all three are non-null. */
    void onSelected(ProvinceBean province, CityBean city, DistrictBean district);

    /** Cancel button or a tap outside the picker. */
    void onCancel();
}
