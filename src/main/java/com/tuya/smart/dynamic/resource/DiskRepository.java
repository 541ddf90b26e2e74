/*
 * Keeps strings per system id in a MemoryRepository and mirrors whole maps to MMKV through
 * MMKVTool, with one stored entry per id. Construction reloads every stored id into memory, so
 * reads are served from memory afterwards.
 */
package com.tuya.smart.dynamic.resource;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

class DiskRepository implements StringRepository {
    private static final String KEY_VALUE_DIV = "=V=";
    private static final String STRING_DIV = "\\|";
    private StringRepository memoryStringRepository = new MemoryRepository();

    DiskRepository(Context context){
        loadStrings();
    }

    @Override
    public void setStrings(String systemId, Map<String, String> map) {
        memoryStringRepository.setStrings(systemId,map);
        // Persists the map as memory holds it after the update, not the argument itself; a null or
        // empty result writes nothing.
        saveStrings(systemId,memoryStringRepository.getStrings(systemId));
    }

    @Override
    public void setString(String systemId, String key, String value) {
        // Memory only; nothing is written to MMKV here.
        memoryStringRepository.setString(systemId,key,value);
    }

    @Override
    public String getString(String systemId, String key) {
        return memoryStringRepository.getString(systemId,key);
    }

    @Override
    public Map<String, String> getStrings(String systemId) {
       return memoryStringRepository.getStrings(systemId);
    }

    @Override
    public void clearString() {
        // Releases the MMKV handle, then empties the memory cache.
        MMKVTool.release();
        if (memoryStringRepository != null)
            memoryStringRepository.clearString();
    }

    private void loadStrings(){
        String[] ids = MMKVTool.getInstance().allKeys();
        if (ids != null && ids.length>0){
            for(String id : ids){
                String content =MMKVTool.getString(id);
                memoryStringRepository.setStrings(id,deserializeKeyValues(content));
            }
        }
    }

    private void saveStrings(String systemId, Map<String, String> map) {
        // This guard also keeps serializeKeyValues from calling deleteCharAt(-1) on an empty
        // builder.
        if (map == null || map.size() == 0) {
            return;
        }
        String content = serializeKeyValues(map);
        MMKVTool.putString(systemId,content);
    }
    /**
     * Reverses serializeKeyValues, so "a=V=1|b=V=2" gives {a=1, b=2} in order. STRING_DIV is a
     * regex, hence the escaped pipe. Pairs that do not split into exactly two parts are dropped:
     * "a=V=" loses its trailing empty part in String.split, and a key or value that itself
     * contains "=V=" splits into too many parts. An empty content gives an empty map.
     */
    private Map<String, String> deserializeKeyValues(String content){
        Map<String, String> valueMap = new LinkedHashMap<>();
        String[] split = content.split(STRING_DIV);
        if (split.length <2){
            if(content.contains(KEY_VALUE_DIV)){
                String[] strings =content.split(KEY_VALUE_DIV);
                if (strings.length == 2){
                    valueMap.put(strings[0],strings[1]);
                }
            }
            return valueMap;
        }
       for(String item : split){
           String[] strings = item.split(KEY_VALUE_DIV);
           if (strings.length == 2){
               valueMap.put(strings[0],strings[1]);
           }
       }
       return valueMap;

    }
    private String serializeKeyValues(Map<String, String> map){
        StringBuilder sb = new StringBuilder();
         for(Map.Entry<String,String> entry : map.entrySet()){
             sb.append(entry.getKey())
                     .append(KEY_VALUE_DIV)
                     .append(entry.getValue())
                     .append("|");
         }
         // Removes the trailing "|" left by the last entry.
         sb.deleteCharAt(sb.length()-1);
        return sb.toString();
    }
}
