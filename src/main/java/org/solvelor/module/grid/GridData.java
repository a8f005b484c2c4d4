package org.solvelor.module.grid;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 表格数据（GridData）
 */

public class GridData {

    /**数据容器*/
    private ArrayList al = new ArrayList();

    /**导出表格的模板路径*/
    private String path = null;
    
    /**左对齐*/
    public static final int ALIGN_LEFT = 0;
    
    /**居中对齐*/
    public static final int ALIGN_CENTER = 1;
    
    /**右对齐*/
    public static final int ALIGN_RIGHT = 2;
    
    /**字符串类型*/
    public static final int TYPE_STRING = 0;
    
    /**数字类型*/
    public static final int TYPE_INT = 1;
    
    /**小数类型*/
    public static final int TYPE_DOUBLE = 2;

    /**
     * 构造方法
     */
    public GridData() {
    }

    /**
     * 添加数据
     * @param val 数据值: int
     * @param row 单元格行号: int
     * @param col 单元格列号: int
     * @param align       对齐方式: int
     */
    public void add(int val, int row, int col, int align) {
        // Each cell is one map with keys VALUE, ROW, COL, ALIGN and TYPE; entries keep insertion
        // order, and two adds for the same row and column stay as separate entries.
        HashMap hm = new HashMap();
        // Stored as Integer, so only getIntVal can read it back; getVal on this entry throws
        // ClassCastException.
        hm.put("VALUE", val);
        hm.put("ROW", row);
        hm.put("COL", col);
        hm.put("ALIGN", align);
        hm.put("TYPE", TYPE_INT);
        al.add(hm);
    }

    /**
     * 添加数据
     * @param val 数据值: double
     * @param row 单元格行号: int
     * @param col 单元格列号: int
     * @param align       对齐方式: int
     */
    public void add(double val, int row, int col, int align) {
        HashMap hm = new HashMap();
        // Stored as Double, so only getDoubleVal can read it back.
        hm.put("VALUE", val);
        hm.put("ROW", row);
        hm.put("COL", col);
        hm.put("ALIGN", align);
        hm.put("TYPE", TYPE_DOUBLE);
        al.add(hm);
    }

    /**
     * 添加数据
     * @param val 数据值: String
     * @param row 单元格行号 int
     * @param col 单元格列号: int
     * @param align       对齐方式: int
     */
    public void add(String val, int row, int col, int align) {
        HashMap hm = new HashMap();
        // A null val is stored as is, and getVal then returns null.
        hm.put("VALUE", val);
        hm.put("ROW", row);
        hm.put("COL", col);
        hm.put("ALIGN", align);
        hm.put("TYPE", TYPE_STRING);
        al.add(hm);
    }

    /**
     * 设置表格模板
     * @param path 模板路径: String
     */
    public void setTemplate(String path) {
        // A null path means no template; ExcelGridManager then writes to a new blank sheet.
        this.path = path;
    }

    /**
     * 获取表格模板路径
     * @return 返回模板路径: String
     */
    public String getTemplate() {
        return this.path;
    }

    /**
     * 获取数据值
     * @param i 取指定的数据: int
     * @return 返回数据值: String
     */
    public String getVal(int i) {
        // i must be in 0..size()-1, else IndexOutOfBoundsException; the cast succeeds only for
        // TYPE_STRING entries, so check getType first.
        HashMap hmap=(HashMap)al.get(i);
        return (String)hmap.get("VALUE");
    }

    /**
     * 获取Int类型数据值
     * @param i 取指定的数据: int
     * @return 返回数据值: int
     */
    public int getIntVal(int i) {
        HashMap hmap = (HashMap) al.get(i);
        // Unboxing cast; this throws ClassCastException unless the entry is TYPE_INT.
        return (Integer) hmap.get("VALUE");
    }
    
    /**
     * 获取Double类型数据
     * @param i 取指定的数据: int
     * @return 返回数据值: double
     */
    public double getDoubleVal(int i){
        HashMap hmap = (HashMap) al.get(i);
        // Unboxing cast; this throws ClassCastException unless the entry is TYPE_DOUBLE.
        return (Double) hmap.get("VALUE");
    }
    
    /**
     * 获取数据所在行
     * @param i 取指定的数据: int
     * @return 返回行号: int
     */
    public int getRow(int i) {
        HashMap hmap = (HashMap) al.get(i);
        return (Integer) hmap.get("ROW");
    }

    /**
     * 获取数据所在列
     * @param i 取指定的数据: int
     * @return 返回列号: int
     */
    public int getCol(int i) {
        HashMap hmap = (HashMap) al.get(i);
        return (Integer) hmap.get("COL");
    }

    /**
     * 获取单元格对齐方式
     * @param i 取指定的数据: int
     * @return 对齐方式: int
     */
    public int getAlign(int i) {
        HashMap hmap = (HashMap) al.get(i);
        return (Integer) hmap.get("ALIGN");
    }
    
    
    /**
     * 获取数据类型: 0:String,1:int,2:double
     * @param i 取指定的数据: int
     * @return 返回数据类型: int
     */
    public int getType(int i) {
        HashMap hmap = (HashMap) al.get(i);
        // Returns 0, 1 or 2, matching TYPE_STRING, TYPE_INT and TYPE_DOUBLE; pick the value getter
        // from this.
        return (Integer) hmap.get("TYPE");
    }

    /**
     * 获取数据个数
     * @return 返回数据个数: int
     */
    public int size() {
        return al.size();
    }

}
