// Stand-in for Tencent's GDT action SDK: only what AfterInitPlugin calls.
package com.qq.gdt.action;

public enum ChannelType {
    CHANNEL_TENCENT
}
