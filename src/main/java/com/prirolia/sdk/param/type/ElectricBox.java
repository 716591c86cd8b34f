/*
 * State values 0x00–0x0f share one number space split into groups: type 0x00–0x01, main switch
 * 0x02–0x03, fault 0x04–0x0c and lock 0x0d–0x0f. A value therefore identifies its group. Command
 * words run from 0x32 to 0x40.
 */
package com.prirolia.sdk.param.type;

public interface ElectricBox {
    //电表类型
    public final int ElectricBox_Type_LeakageProtection=0x00;
    public final int ElectricBox_Type_Breaker=0x01;
    
    //总开关状态
    public final int ElectricBox_Switch_Disconnect=0x02;
    public final int ElectricBox_Switch_Closure=0x03;
    
    //故障状态
    public final int ElectricBox_Malfunction_None=0x04;
    /**
     * 0x04 means no fault, and the fault kinds run from 0x05 to 0x0c.
     */
    public final int ElectricBox_Malfunction_Overcurrent_Protection=0x05;
    public final int ElectricBox_Malfunction_Overvoltage_Protection=0x06;
    public final int ElectricBox_Malfunction_Undervoltage_Protection=0x07;
    public final int ElectricBox_Malfunction_Overload_Protection=0x08;
    public final int ElectricBox_Malfunction_No_Electricity=0x09;
    public final int ElectricBox_Malfunction_OverTemp_Protection=0x0a;
    public final int ElectricBox_Malfunction_Short_Circuit_Protection=0x0b;
    public final int ElectricBox_Malfunction_Leakage_Protection=0x0c;
    
    //开关锁状态
    public final int ElectricBox_Lock_Normal=0x0d;
    public final int ElectricBox_Lock_Loacl=0x0e;
    public final int ElectricBox_Lock_Remote=0x0f;
    
    /**控制字*/
    public final int ElectricBox_Cmd_State=0x32;//状态
    /**
     * Each _Result code is its request code plus one, e.g. Child_Param 0x34 gives 0x35.
     */
    public final int ElectricBox_Cmd_State_Result=0x33;
    public final int ElectricBox_Cmd_Child_Param=0x34;//儿童锁参数
    public final int ElectricBox_Cmd_Child_Param_Result=0x35;
    public final int ElectricBox_Cmd_Alert_Param=0x36;//超功率告警
    public final int ElectricBox_Cmd_Alert_Param_Result=0x37;
    public final int ElectricBox_Cmd_Gate_Param=0x38;//超功率阀值
    public final int ElectricBox_Cmd_Gate_Param_Result=0x39;
    public final int ElectricBox_Cmd_Password_Set=0x3a;//设置儿童密码
    public final int ElectricBox_Cmd_Password_Set_Result=0x3b;
    public final int ElectricBox_Cmd_Password_Read=0x3c;//读取儿童密码
    public final int ElectricBox_Cmd_Password_Read_Result=0x3d;
    /**
     * Exception 0x3f and Exception_Result 0x40 pair the same way. Other 0x3e sits between 0x3d and
     * 0x3f and has no result code.
     */
    public final int ElectricBox_Cmd_Exception=0x3f;//故障指令(上传用)
    public final int ElectricBox_Cmd_Exception_Result=0x40;//故障忽略(下发用)
    public final int ElectricBox_Cmd_Other=0x3e;//其它本地动作(未加密)
}
