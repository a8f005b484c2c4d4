/*
 * Loads a properties resource from the classpath into memory and lets callers read, set and clear
 * its entries. It can write the whole table back to the resource's file, or export it as an
 * Enumeration of maps or as an XML Document. Reads and changes act only on the in-memory table
 * until saveProperties runs. toXML builds on toEnumeration, and removeProperties calls
 * saveProperties itself.
 */
package org.solvelor.module.properties;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.solvelor.component.time.DateString;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 本类用于控制properties类型的文件的读取等操作
 *
 */
public class PropertiesManager
{
    private String resourceURI = null;          // properties文件路径

    private Properties properties = null;     // 声明Properties类

    private InputStream in = null;                 // 输入流
    private OutputStream out = null;              // 输出流

    /**
     * key and value only hold whatever the last getProperty, setProperty, toEnumeration or
     * removeProperties call put there. No method relies on them between calls.
     */
    private String key;                            // key
    private String value;                          // value
    /**
     * 本类通用方法之一，生成properties类
     * @param resourceURI String 资源文件路径
     * @throws PropertiesManagerException PropertiesManager()的异常
     */
    public PropertiesManager(String resourceURI) throws PropertiesManagerException
    {
        this.resourceURI = resourceURI;

        properties = new Properties();

        // Only an empty path is rejected before loading.
        if( "".equals(resourceURI) )
            throw new PropertiesManagerException("resourceURI is empty");
        try
        {
            in = this.getClass().getResourceAsStream(resourceURI);  //读取resource资源文件
            // getResourceAsStream resolves a path without a leading slash against this class's
            // package, and a path starting with "/" from the classpath root.
            properties.load(in);          //传值并初始化properties
        }
        catch( IOException ie )
        {
            // Only an IOException from loading becomes a PropertiesManagerException. The stream is
            // closed in the finally block either way, and a close error is only printed.
            ie.printStackTrace();
            throw new PropertiesManagerException("Error reading: " + resourceURI);
        }
        finally
        {
            try
            {
                if( in != null )
                {
                    in.close();
                }
            }
            catch( IOException ie )
            {
                ie.printStackTrace();
            }
        }
    }
    /**
     * 用于保存更新后的properties文件
     * @throws PropertiesManagerException saveProperties()的异常
     */
    public synchronized void saveProperties() throws PropertiesManagerException
    {
        try
        {
            // Writes back to the resource's file path, so the resource must be a plain file on
            // disk. store rewrites the whole file with a timestamp header, and existing comments
            // and key order are not kept. URI decodes the escapes (%20 and the like) of the URL path.
            out = new FileOutputStream(URI.create(this.getClass().getResource(resourceURI).getPath()).getPath()); //将修改更新值写保存
            properties.store(out, "properties update at " + DateString.getCurrentTime());    //保存
        }
        catch( IOException ie )
        {
            throw new PropertiesManagerException("IO error in saveProperties(): " + ie.toString());
        }
        finally
        {
            try
            {
                if( out != null )
                {
                    out.close();
                }
            }
            catch( IOException e )
            {
                // An exception thrown here replaces any exception already leaving the try block.
                throw new PropertiesManagerException("Error in saveProperties(): " + e.toString());
            }
        }
    }
    /**
     * 用于清除properties类中所有值
     * @throws PropertiesManagerException removeProperties()的异常
     */
    public synchronized void removeProperties() throws PropertiesManagerException
    {
        // Every key is removed and the emptied table is written to the file. When the table is
        // already empty nothing is written, so the file is left as it is.
        if( !properties.isEmpty() )
        {
            Enumeration keys = properties.keys();
            while( keys.hasMoreElements() )
            {
                key = (String)keys.nextElement();
                properties.remove(key);
            }
            saveProperties();
        }
    }

    /**
     * 获取key为key，值为value型数据 并转换成String输出
     * @param key String 匹配字符串
     * @return String key匹配值
     */
    public String getProperty(String key)
    {
        this.key = key;
        // The key is trimmed before lookup, so " host " finds the entry stored as "host". An
        // absent key gives null.
        value = properties.getProperty(key.trim());
        return value;
    }

    /**
     * 更新properties中value为value，key为key类型的数据
     * @param key String key-需更新值key
     * @param value String 新值
     */
    public void setProperty(String key, String value)
    {
        this.key = key;
        this.value = value;

        // Both key and value are trimmed before storing, so neither may be null. The change stays
        // in memory until saveProperties.
        properties.setProperty(key.trim(), value.trim());
    }

    /**
     * 将key-value转换成Enumeration类型
     * @return Enumeration
     */
    public Enumeration toEnumeration()
    {
        Vector vector = new Vector();

        if( !properties.isEmpty() )
        {
            Enumeration keys = properties.keys();
            while( keys.hasMoreElements() )
            {
                key = (String)keys.nextElement();
                value = properties.getProperty(key);

                // Each entry becomes its own map with "key" and "value" entries. The order follows
                // the Hashtable enumeration, not the file.
                HashMap resultHashMap = new HashMap();
                resultHashMap.put("key", key);
                resultHashMap.put("value", value);

                vector.add(resultHashMap);
            }
        }

        // The enumeration walks a vector filled here, so later changes to the properties do not
        // show in it.
        return vector.elements();
    }
    /**
     * 将key-value转换成xml文档类型
     * @return Document
     * @throws PropertiesManagerException toXML()的异常
     */
    public Document toXML() throws PropertiesManagerException
    {
        Document xmlDoc = null;
        try
        {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            xmlDoc = db.newDocument();
        }
        catch (ParserConfigurationException e)
        {
            throw new PropertiesManagerException("Error in factory builder " + e.toString());
        }
        // The result has one root element named xml with one item child per entry. For example,
        // entry a=1 becomes an item with key="a" and value="1".
        Element newRoot = xmlDoc.createElement("xml");
        Element el;
        Enumeration en = this.toEnumeration();
        while(en.hasMoreElements())
        {
            HashMap hs = (HashMap)en.nextElement();
            el = xmlDoc.createElement("item");
            el.setAttribute("key", String.valueOf(hs.get("key")));
            el.setAttribute("value", String.valueOf(hs.get("value")));
            newRoot.appendChild(el);
        }
        xmlDoc.appendChild(newRoot);
        // Prints the root element to standard output on every call.
        System.out.println(newRoot);
        return xmlDoc;
    }
    /**
     * 获取key-value的数量
     * @return int properties的大小
     */
    public int getSize()
    {
        return properties.size();
    }
}
