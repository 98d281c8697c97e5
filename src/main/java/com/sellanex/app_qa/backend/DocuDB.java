package com.sellanex.app_qa.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import q6.m_2;
import q6.p_2;
import q6.s_2;

import store.DocumentStore;

/**
 * Reads values from the tree held in root using slash-separated keys. Every getter returns an
 * empty string, list or map when root is unset.
 */
public class DocuDB implements DocumentStore {
    static {
        System.loadLibrary("nativelib");
    }

    public p_2 root = null;
    public String prefix = "";
    public String path = "";

    /**
     * Native, so "nativelib" must already be loaded by the static block above.
     */
    public static native String getDeData(String data);

    public  DocuDB(String path) {
        this.path = path;
    }

    @Override
    public boolean isInitialized() {
        // True only after root is assigned. Until then each getter returns its empty default.
        return root != null;
    }

    @Override
    public String getString(String key) {
        p_2 root = this.root;
        // Every segment but the last walks down the tree, and the last one is read as the value. A
        // segment that is not found nulls root, so the result is "".
        String[] keys = key.split("/");
        for (int i = 0; i < keys.length-1; i++) {
            if (null != root) {
                m_2 element = root.j(keys[i]);
                if (null != element) {
                    root = element.f();
                } else {
                    root = null;
                    break;
                }
            }
        }

        if (null != root) {
            m_2 element = root.j(keys[keys.length-1]);
            if (null != element) {
                String v = element.h();
                return v;
            }
        }

        return "";
    }

    @Override
    public ArrayList<HashMap<String, String>> getList(String key) {
        // Each item under the last segment becomes one map of its entries. The list is always
        // created here, so it is empty rather than null when nothing matches.
        p_2 root = this.root;
        ArrayList<HashMap<String, String>> ret = new ArrayList();

        // move to the correct sub-tree
        String[] keys = key.split("/");
        for (int i = 0; i < keys.length-1; i++) {
            if (null != root) {
                m_2 element = root.j(keys[i]);
                if (null != element) {
                    root = element.f();
                } else {
                    root = null;
                    break;
                }
            }
        }

        if (null != root) {
            m_2 element  = root.j(keys[keys.length-1]);
            if (null != element) {
                for (m_2 item : element.b()) {
                    // Uses the local root as a per-item cursor; the root field is not changed.
                    root = item.f();
                    HashMap<String, String> map = new HashMap<>();
                    for (Map.Entry<String, m_2> i : root.i()) {
                        String k = i.getKey();
                        String v = i.getValue().h();
                        map.put(k, v);
                    }
                    ret.add(map);
                }
            }
        }

        return ret;
    }

    @Override
    public HashMap<String, String> getMap(String key) {
        p_2 root = this.root;
        HashMap<String, String> ret = new HashMap<String, String>();
        String[] keys = key.split("/");
        // Unlike getString, every segment including the last is walked. Any exception ends the
        // lookup and returns the entries copied up to that point.
        try {
            for (String k : keys) {
                if (null != root) {
                    m_2 element = root.j(k);
                    if (null != element) {
                        root = element.f();
                    } else {
                        return ret;
                    }
                }
            }
            if (null != root) {
                for (Map.Entry<String, m_2> i : root.i()) {
                    String k = i.getKey();
                    if (i.getValue() instanceof s_2) {
                        String v = i.getValue().h();
                        ret.put(k, v);
                    }
                }
            }
        } catch (Exception e) {

        }
        return ret;
    }
}
