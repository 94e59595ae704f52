/*
 * Names three environment values, Dev, Test and Prod, which carry no data.
 */
package com.jalvolin.domainmodels

enum class Environment {
    Dev,
    Test,
    Prod;
}
