package com.pelbelor.DrivingMeter.data.entity;

import java.util.List;

/**
 * 联盟会员商品：时长、人数、类型三组选项，sku 为 "时长id_人数id_类型id"
 */
public class AllianceGoods {
    public List<AllianceGoodsItem> times;
    public List<AllianceGoodsItem> limits;
    public List<AllianceGoodsItem> type;
    public List<String> sku;

    public static class AllianceGoodsItem {
        public String id;
        public String title;
        public int value;
        public String value_unit;
        public String description;
    }
}
