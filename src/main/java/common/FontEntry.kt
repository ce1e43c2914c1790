package common

typealias FontEntry = androidx.core.provider.FontsContractCompat.FontInfo
