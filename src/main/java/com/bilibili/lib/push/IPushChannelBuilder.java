/*
 * Package-private interface with no members, so it can only serve as a type tag.
 */
package com.bilibili.lib.push;

 interface IPushChannelBuilder {

}
