package address;

import com.vellatix.hyitong.teamleader.model.AddressModel;

import java.util.List;

/**
 * 地址选择回调接口
 */
public interface AddressCallback {
    /**
     * 重置地址选择
     */
    void onReset();

    /**
     * 传递地址字符串和对应的街道数据
     * @param address 地址字符串
     * @param streets 街道/乡镇数据列表
     */
    void onStreetsLoaded(String address, List<AddressModel.CityChildsBean.CountyChildsBean.StreetChildsBean> streets);
}
