package com.gl.glscale.scale;

public interface Scale {
    /**
     * 获取类型
     *
     * @return 类型
     */
    int getType();

    /**
     * 关闭
     */
    void close();

    /**
     * 置零
     */
    void setZero();


    /**
     * 去皮
     */
    void setTare();


    /**
     * 获取重量
     * @param callback 回调
     */
    void getWeight(ScaleCallback callback);

    /**
     * 设定计量单位
     * @param unit 计量单位
     */
    void setWeightUnit(int unit);

    /**
     * 设置量程
     * @param range 量程
     */
    void setRange(int range);

    /**
     * 测量精度
     * @param accuracy 测量精度
     */
    void setMeasureAccuracy(int accuracy);

    /**
     * 稳定因子
     * @param factor 稳定因子
     */
    void setStableFactor(int factor);

    /**
     * 设置重力加速度
     * @param gravity 重力加速度
     */
    void setGravityAcceleration(float gravity);

    /**
     * 设置快速显示
     * @param enable 是否开启
     */
    void quickDisplay(boolean enable);

    /**
     * 设置地址
     * @param city 几号地址
     */
    void setCity(int city);


    /**
     * 是否为皮重
     */
    boolean isTareType();

    /**
     * 设立出厂默认值
     */
    void setFactoryDefaults();

    /**
     * 重设出厂默认值
     */
    void resetFactorySettings();

    /**
     *  使用YTScale指令
     */
    void setYTProtocol();


    /**
     * 是否使用SDK内字节数组解析方法
     */
    boolean useSDKParse();
}
