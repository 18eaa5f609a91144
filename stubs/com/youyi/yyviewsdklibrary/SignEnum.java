// Stand-in for the YY view SDK's signature names.
package com.youyi.yyviewsdklibrary;

public enum SignEnum {
    alijia2021
}
