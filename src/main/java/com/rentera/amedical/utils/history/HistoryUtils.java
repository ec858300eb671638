/*
 * Keeps a most-recent-first list of up to ten history entries as one JSON string stored under the
 * key passed to the constructor. Reads parse that string back into beans, saveKey rewrites it with
 * the new entry at the front, and clear stores an empty string, which later reads treat as no
 * history.
 */
package com.rentera.amedical.utils.history;

import com.rentera.frame.tool.SaveTool;
import com.rentera.frame.tool.gson.GsonTool;
import com.rentera.frame.utils.StringUtils;
import com.rentera.frame.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class HistoryUtils {

    private String key;
    private SaveTool saveTool;

    public static final String index_search = "index_search";//首页搜索

    public static final String goods_scekill_search = "goods_scekill_search";//秒杀专区搜索

    public static final String goods_auctionzone_search = "goods_auctionzone_search";//拍卖专区搜索

    public HistoryUtils(String key) {
        this.key = key;
        saveTool = new SaveTool(Utils.getContext());
    }

    public String getValue() {
        return saveTool.getValue(key);
    }

    /**
     * Returns a new, modifiable list; it is empty when nothing is stored or parsing yields null.
     */
    public List<HistoryBean> getList() {
        String value = getValue();
        List<HistoryBean> list = new ArrayList<>();
        if (!StringUtils.isEmpty(value)) {
            List<HistoryBean> saved = GsonTool.INSTANCE.getList(value, HistoryBean.class);
            if (saved != null) {
                list.addAll(saved);
            }
        }
        return list;
    }

    public void saveKey(HistoryBean bean) {
        String value = getValue();
        List<HistoryBean> list = new ArrayList<>();
        if (!StringUtils.isEmpty(value)) {
            List<HistoryBean> saved = GsonTool.INSTANCE.getList(value, HistoryBean.class);
            if (saved != null) {
                for (int i = 0; i < saved.size(); i++) {
                    HistoryBean entry = saved.get(i);
                    // An earlier entry with the same text is dropped so the new bean moves to the
                    // front instead of repeating.
                    if (entry.text.equals(bean.text)) {
                        saved.remove(entry);
                    }
                }
                list.addAll(saved);
            }
        }
        list.add(0, bean);
        // With ten stored entries plus the new one, size is 11 and the oldest is cut.
        if (list.size() > 10) {
            list = list.subList(0, 10);
        }
        save(GsonTool.INSTANCE.toJSONString(list));
    }

    public void save(String newValue) {
        saveTool.putKeyValue(key, newValue);
    }

    public void clear() {
        save("");
    }
}
