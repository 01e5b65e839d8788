/*
 * Describes one input field of a form: title, keyword, input type, hint, selectable values,
 * default and original value, a hidden switch and a switch for item parameters. The type takes one
 * of the FIELD_ codes 0 to 3, which setType does not check. The on-screen view is held only
 * through a transient weak reference, so serializing the item leaves the view out, and holding the
 * item does not keep the view alive.
 */
package cn.m15.app.sanbailiang.entity;

import android.view.View;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class FieldItem implements Serializable
{

    private static final long serialVersionUID = 2556686371136445581L;
    
    private String title;   // 标题
    
    private String keyword; // 关键词
    
    private int type; // 类型
    
    private String hint;    // 提示信息
    
    private String valuesForSelect; // 选择的值列表(type=0时有效)
    
    private String defaultValue;    // 默认值    
    
    private String originValue; // 原有值
    
    private boolean isHide;   // 是否隐藏
    
    private boolean isTaobaoParam; // 是否是淘宝的商品参数
    
    /**
     * Being transient, this is null after deserialization, and getView then returns null until
     * setView is called again.
     */
    private transient WeakReference viewRef; // field item对应的view
    
    public String getTitle()
    {
        return title;
    }
    
    public void setTitle(String title)
    {
        this.title = title;
    }
    
    public String getKeyword()
    {
        return keyword;
    }
    
    public void setKeyword(String keyword)
    {
        this.keyword = keyword;
    }
    
    public int getType()
    {
        return type;
    }
    
    public void setType(int type)
    {
        this.type = type;
    }
    
    public String getHint()
    {
        return hint;
    }
    
    public void setHint(String hint)
    {
        this.hint = hint;
    }
    
    public String getValuesForSelect()
    {
        return valuesForSelect;
    }
    
    public void setValuesForSelect(String valuesForSelect)
    {
        this.valuesForSelect = valuesForSelect;
    }
    
    public String getDefaultValue()
    {
        return defaultValue;
    }
    
    public void setDefaultValue(String defaultValue)
    {
        this.defaultValue = defaultValue;
    }
    
    public boolean isHide()
    {
        return isHide;
    }
    
    public void setHide(boolean isHide)
    {
        this.isHide = isHide;
    }
    
    /**
     * FIELD_SELECT is 0, the type for which valuesForSelect applies; FIELD_TEXT is 1, FIELD_NUMBER
     * 2 and FIELD_DECIMAL 3.
     */
    public static final int FIELD_SELECT = 0;
    
    public static final int FIELD_TEXT = 1;
    
    public static final int FIELD_NUMBER = 2;
    
    public static final int FIELD_DECIMAL = 3; // 小数
    
    public boolean isTaobaoParam()
    {
        return isTaobaoParam;
    }

    public void setTaobaoParam(boolean isTaobaoParam)
    {
        this.isTaobaoParam = isTaobaoParam;
    }

    public String getOriginValue()
    {
        return originValue;
    }
    
    public void setOriginValue(String originValue)
    {
        this.originValue = originValue;
    }

    public View getView()
    {
        // Returns null when setView was never called, when the item was deserialized, or when the
        // view has been garbage-collected.
        return viewRef == null ? null : (View)viewRef.get();
    }

    public void setView(View pView)
    {
        // Each call replaces the old reference; passing null stores a reference to nothing, so
        // getView then returns null.
        this.viewRef = new WeakReference(pView);
    }
    
}
