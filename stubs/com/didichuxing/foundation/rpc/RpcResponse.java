// Stand-in for the maker's RPC library: the marker of a response.
package com.didichuxing.foundation.rpc;

public interface RpcResponse {
}
